/*
 * Checks the information, service and login view models against the local API server, including
 * what they give for a non-2xx answer and for a call that fails to connect. Each view model
 * returns LiveData that is filled on other threads, and Api.await polls it until it holds a value.
 * Tests that point the base URL at port 1 or at a "missing/" path rely on the @After method to put
 * the server's URL back for the next test.
 */
package dynamic.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import dynamic.school.informatics.mvvm.model.ServiceModel;
import dynamic.school.network.NetworkProvider;
import dynamic.school.viewmodel.AboutSchoolViewModel;
import dynamic.school.viewmodel.ContactsViewModel;
import dynamic.school.viewmodel.DeveloperViewModel;
import dynamic.school.viewmodel.ExecutivesViewModel;
import dynamic.school.viewmodel.GalleryViewModel;
import dynamic.school.viewmodel.ImageSliderViewModel;
import dynamic.school.viewmodel.LoginViewModel;
import dynamic.school.viewmodel.NewsViewModel;
import dynamic.school.viewmodel.NoticeViewModel;
import dynamic.school.viewmodel.ServiceViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private String url;

    @Before
    public void startApi() throws Exception {
        // Api.server starts the server once per JVM and sets the base URL property on every call.
        url = Api.server().url();
    }

    @After
    public void restoreUrl() {
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, url);
    }

    @Test
    public void aboutContactsDevelopersExecutivesGallerySliderAndNewsComeFromTheApi() throws Exception {
        assertEquals("Our School", Api.await(new AboutSchoolViewModel().getAboutSchools()).get(0).getTitle());
        assertEquals("01-4471235", Api.await(new ContactsViewModel().getContacts()).get(0).getPhone());
        assertEquals("Gita Rai", Api.await(new DeveloperViewModel().getDevelopers()).get(1).getName());
        assertEquals("Principal", Api.await(new ExecutivesViewModel().getExecutives()).get(0).getDesignation());
        assertEquals("Annual Day", Api.await(new GalleryViewModel().getGallery()).get(1).getTitle());
        // Image addresses come back as full URLs under the server's base URL.
        assertTrue(Api.await(new ImageSliderViewModel().getImageSliders()).get(0).getImage().startsWith(url + "images/"));
        assertEquals("New Science Lab", Api.await(new NewsViewModel().getNews()).get(1).getTitle());
    }

    @Test
    public void noticesComeFromTheApi() throws Exception {
        List<?> notices = Api.await(new NoticeViewModel().getNotices());
        assertEquals(2, notices.size());
    }

    @Test
    public void serviceListsAreFilteredByType() throws Exception {
        ServiceViewModel viewModel = new ServiceViewModel();
        // The academic programs are loaded only after this call; the services list, by contrast,
        // is awaited at 866 without it.
        viewModel.loadAcademicPrograms();
        // Academic programs are only type 5 entries; services and facilities are types 3, 3 and 4,
        // in that order.
        assertTypes(Api.await(viewModel.getAcademicPrograms()), 5, 5);
        assertTypes(Api.await(viewModel.getServicesAndFacilities()), 3, 3, 4);
    }

    @Test
    public void logins() throws Exception {
        LoginViewModel viewModel = new LoginViewModel();
        // Each login kind has its own method, and each returns a list whose first entry is the
        // user who logged in.
        assertEquals("Maya Gurung", Api.await(viewModel.login("teacher", "teach123")).get(0).getName());
        assertEquals("Krishna Shrestha", Api.await(viewModel.parentLogin("parent", "parent123")).get(0).getName());
        assertEquals("Anish Shrestha", Api.await(viewModel.studentLogin("student", "study123")).get(0).getName());
        assertEquals("School Admin", Api.await(viewModel.adminLogin("admin", "admin123")).get(0).getName());
    }

    @Test
    public void aWrongPasswordGivesNoUser() throws Exception {
        assertTrue(Api.await(new LoginViewModel().login("teacher", "wrong")).isEmpty());
        // Valid teacher credentials still give no user through adminLogin, so each login matches
        // only its own kind of user.
        assertTrue(Api.await(new LoginViewModel().adminLogin("teacher", "teach123")).isEmpty());
    }

    @Test
    public void aFailedOrNon2xxLoginPostsNull() throws Exception {
        // Port 1 makes each call fail to connect, and "missing/" makes the server answer 404.
        for (String base : new String[]{"http://127.0.0.1:1/", url + "missing/"}) {
            System.setProperty(NetworkProvider.BASE_URL_PROPERTY, base);
            LoginViewModel viewModel = new LoginViewModel();
            List<Object> answers = new ArrayList<>();
            for (LiveData<? extends List<?>> login : Arrays.asList(viewModel.login("teacher", "teach123"),
                    viewModel.parentLogin("parent", "parent123"), viewModel.studentLogin("student", "study123"),
                    viewModel.adminLogin("admin", "admin123"))) {
                // observeForever records every posted value, nulls included, which Api.await
                // cannot see, since it waits for a non-null value.
                login.observeForever(answers::add);
            }
            // Waiting for four values, one per login, shows that every login posted once.
            Api.await(() -> answers.size() == 4);
            // A failed call and a non-2xx answer each post null rather than an empty list.
            assertEquals(Arrays.asList(null, null, null, null), answers);
        }
    }

    @Test
    public void aNon2xxAnswerGivesNoticesAndServicesAnEmptyList() throws Exception {
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, url + "missing/");
        // Here a 404 gives an empty list, unlike the logins above, which post null.
        assertTrue(Api.await(new NoticeViewModel().getNotices()).isEmpty());
        ServiceViewModel viewModel = new ServiceViewModel();
        viewModel.loadAcademicPrograms();
        assertTrue(Api.await(viewModel.getAcademicPrograms()).isEmpty());
        assertTrue(Api.await(viewModel.getServicesAndFacilities()).isEmpty());
    }

    @Test
    public void aFailedCallPostsNothing() throws Exception {
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        LiveData<List<ServiceModel>> services = new ServiceViewModel().getServicesAndFacilities();
        NewsViewModel news = new NewsViewModel();
        // Waiting on the services first gives the news call time to fail.
        assertTrue(Api.await(services).isEmpty());
        // A news call that fails to connect never posts, so its value is still null.
        assertNull(news.getNews().getValue());
    }

    /**
     * Checks the number of services and then each service's type, in order.
     */
    private static void assertTypes(List<ServiceModel> services, int... types) {
        assertEquals(types.length, services.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], services.get(i).getType());
        }
    }
}
