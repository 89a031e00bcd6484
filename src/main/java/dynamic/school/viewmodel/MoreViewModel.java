/*
 * Builds the localized "More" menu and maps a chosen entry to the fragment that shows it. loadMenu
 * picks English or Devanagari titles according to StateUtils.isEnglish(), stores them in static
 * fields, and posts seven MoreModel entries whose fragType runs from 0 to 6 in display order.
 * createFragment later switches on that same fragType, so the numbers in loadMenu and the switch
 * cases must stay in step. The static title fields are shared by all instances and read as null
 * until loadMenu has run once.
 */
package dynamic.school.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dynamic.school.informatics.mvvm.model.MoreModel;
import dynamic.school.informatics.mvvm.view.fragment.AboutSchoolFragment;
import dynamic.school.informatics.mvvm.view.fragment.Executives.ExecutivesFragment;
import dynamic.school.informatics.mvvm.view.fragment.gallery.GalleryFragment;
import dynamic.school.informatics.mvvm.view.fragment.notice.NoticeFragment;
import dynamic.school.informatics.mvvm.view.fragment.service.ServiceFragment;
import dynamic.school.timesSchool.R;
import dynamic.school.utils.StateUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MoreViewModel extends ViewModel {

    /**
     * Public and static so that other classes can read the current-language titles; they hold
     * whichever language loadMenu last chose.
     */
    public static String aboutTitle, academicTitle, servicesTitle;
    public static String servicesLabel, facilitiesLabel;
    private static String executiveTitle, noticeTitle, galleryTitle, suggestionsTitle;
    private MutableLiveData<List<MoreModel>> menuItems = new MutableLiveData<>();


    /**
     * Returns null for any fragType without a case, and that includes 6, the Suggestions entry, so
     * callers must check for null before showing the result.
     */
    public Fragment createFragment
            (MoreModel item) {
        Fragment fragment;

        Timber.d("we have %s", item);

        switch (item.getFragType()) {
            case 0:
                fragment = new AboutSchoolFragment();
                break;
            case 1:
                fragment = new ExecutivesFragment();
                break;
            case 2:
                fragment = new NoticeFragment();
                break;
            case 3:
                // Cases 3 and 4 both open ServiceFragment. They differ only in the title resource
                // passed to its constructor and in the "frgType" argument (3 or 4); the item's
                // title goes in under "SF.bundle_extra".
                Bundle academicArgs = new Bundle();
                academicArgs.putString("SF.bundle_extra", item.getTitle());
                academicArgs.putInt("frgType", 3);
                ServiceFragment academicFragment = new ServiceFragment(R.string.academic_programs);
                academicFragment.setArguments(academicArgs);
                fragment = academicFragment;
                break;
            case 4:
                Bundle servicesArgs = new Bundle();
                servicesArgs.putString("SF.bundle_extra", item.getTitle());
                servicesArgs.putInt("frgType", 4);
                ServiceFragment servicesFragment = new ServiceFragment(R.string.title_services_and_facilities);
                servicesFragment.setArguments(servicesArgs);
                fragment = servicesFragment;
                break;
            case 5:
                fragment = new GalleryFragment();
                break;
            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    public MutableLiveData<List<MoreModel>> getMenuItems() {
        return menuItems;
    }

    /**
     * Rebuilds the whole list on each call, so changing the language and calling it again posts
     * titles in the new language. postValue lets this run off the main thread.
     */
    public void loadMenu() {
        List<MoreModel> moreItems = new ArrayList<>();

        if (StateUtils.isEnglish()) {
            aboutTitle = "About Us";
            executiveTitle = "Executive Details";
            noticeTitle = "Notice Board";
            academicTitle = "Academic Programs";
            servicesTitle = "Services & Facilities";
            servicesLabel = "Services";
            facilitiesLabel = "Facilities";
            galleryTitle = "Gallery";
            suggestionsTitle = "Suggestions";
        } else {
            aboutTitle = "हाम्रो बारेमा";
            executiveTitle = "कार्यकारी विवरण";
            noticeTitle = "सूचना पाटी";
            academicTitle = "शैक्षिक कार्यक्रम";
            servicesTitle = "सेवा र सुविधा";
            servicesLabel = "सेवा";
            facilitiesLabel = "सुविधा";
            galleryTitle = "ग्यालरी";
            suggestionsTitle = "सुझावहरू";
        }

        // The third argument is the fragType that createFragment switches on; for example, tapping
        // "Gallery" carries 5 and yields a GalleryFragment.
        moreItems.add(new MoreModel(aboutTitle, R.drawable.ic_about_us, 0));
        moreItems.add(new MoreModel(executiveTitle, R.drawable.ic_executive_details, 1));
        moreItems.add(new MoreModel(noticeTitle, R.drawable.ic_news_notices, 2));
        moreItems.add(new MoreModel(academicTitle, R.drawable.ic_academic_programs, 3));
        moreItems.add(new MoreModel(servicesTitle, R.drawable.ic_services_facilities, 4));
        moreItems.add(new MoreModel(galleryTitle, R.drawable.ic_gallery, 5));
        moreItems.add(new MoreModel(suggestionsTitle, R.drawable.ic_suggestion, 6));

        menuItems.postValue(moreItems);
    }
}
