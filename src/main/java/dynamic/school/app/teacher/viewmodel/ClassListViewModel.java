/*
 * Each getClasses call builds a client, starts one asynchronous request and returns a fresh
 * LiveData that listInto fills later, so observers see nothing until the answer arrives and
 * repeated calls share no results.
 */
package dynamic.school.app.teacher.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.network.MyNetworkClient;
import dynamic.school.network.NetworkProvider;
import dynamic.school.teacher.mvvm.model.ClassListModel;

import java.util.List;

public class ClassListViewModel extends ViewModel {
    /**
     * The classes of the given type; an empty list when the call fails.
     */
    public LiveData<List<ClassListModel>> getClasses(int type) {
        MutableLiveData<List<ClassListModel>> classes = new MutableLiveData<>();
        NetworkProvider.create(MyNetworkClient.class).getClasses("YOUR_API_KEY", type)
                .enqueue(HomeWorkViewModel.listInto(classes));
        return classes;
    }
}
