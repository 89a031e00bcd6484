/*
 * Declares the school API as Retrofit call methods. A service built from this interface turns each
 * method into an HTTP request and decodes the reply into the model type shown. GET calls send the
 * key and other arguments as URL query parameters. The four login calls send key, user and
 * password as form fields in the request body. Homework assignment pairs a query key with a
 * multipart body. Each method returns an unexecuted Call that the caller runs with execute or
 * enqueue.
 */
package dynamic.school.informatics.network;

import dynamic.school.informatics.mvvm.model.AboutSchoolModel;
import dynamic.school.informatics.mvvm.model.ContactsModel;
import dynamic.school.informatics.mvvm.model.DeveloperModel;
import dynamic.school.informatics.mvvm.model.EventModel;
import dynamic.school.informatics.mvvm.model.ExecutivesModel;
import dynamic.school.informatics.mvvm.model.GalleryModel;
import dynamic.school.informatics.mvvm.model.ImageSliderModel;
import dynamic.school.informatics.mvvm.model.LogModel;
import dynamic.school.informatics.mvvm.model.LoginModel;
import dynamic.school.informatics.mvvm.model.NewsModel;
import dynamic.school.informatics.mvvm.model.NoticeModel;
import dynamic.school.informatics.mvvm.model.ParentLoginModel;
import dynamic.school.informatics.mvvm.model.ServiceModel;
import dynamic.school.informatics.mvvm.model.StudentLogin;
import dynamic.school.teacher.mvvm.model.ClassListModel;
import dynamic.school.teacher.mvvm.model.HomeWorkTypeModel;
import dynamic.school.teacher.mvvm.model.PutHomeWorkModel;
import dynamic.school.teacher.mvvm.model.SubjectListModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The school API. Every call carries the school's key; list calls also name the answer format.
 */
public interface MyNetworkClient {
    /**
     * The list calls down to getNoticeList share one shape: key and format go in the query string,
     * and the reply is decoded as a JSON array of the named model.
     */
    @GET("api/about")
    Call<List<AboutSchoolModel>> getAboutList(@Query("key") String key, @Query("format") String format);

    @GET("api/executives")
    Call<List<ExecutivesModel>> getExecutivesList(@Query("key") String key, @Query("format") String format);

    @GET("api/contacts")
    Call<List<ContactsModel>> getContactsList(@Query("key") String key, @Query("format") String format);

    @GET("api/developers")
    Call<List<DeveloperModel>> getDeveloperList(@Query("key") String key, @Query("format") String format);

    @GET("api/gallery")
    Call<List<GalleryModel>> getGallery(@Query("key") String key, @Query("format") String format);

    @GET("api/slider")
    Call<List<ImageSliderModel>> getImageSlider(@Query("key") String key, @Query("format") String format);

    @GET("api/news")
    Call<List<NewsModel>> getNewsList(@Query("key") String key, @Query("format") String format);

    @GET("api/notices")
    Call<List<NoticeModel>> getNoticeList(@Query("key") String key, @Query("format") String format);

    /**
     * type 3 gives facilities, 4 services and facilities, 5 academic programs.
     */
    @GET("api/facilities")
    Call<List<ServiceModel>> getFacilitiesList(@Query("key") String key, @Query("type") int type, @Query("format") String format);

    /**
     * Form fields travel in the request body, so the password does not appear in the URL; getLogin
     * and adminLogin both decode to the same LoginModel list.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<List<LoginModel>> getLogin(@Field("key") String key, @Field("user") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/login/parent")
    Call<List<ParentLoginModel>> parentLogin(@Field("key") String key, @Field("user") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/login/student")
    Call<List<StudentLogin>> getStudentLogin(@Field("key") String key, @Field("user") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/login/admin")
    Call<List<LoginModel>> adminLogin(@Field("key") String key, @Field("user") String userName, @Field("password") String password);

    /**
     * Returns a single EventModel rather than a list, and takes no format parameter.
     */
    @GET("api/events")
    Call<EventModel> getAllEventCalendar(@Query("key") String key);

    /**
     * The first string after the key is sent as dateTo and the second as dateFrom, so callers pass
     * the end date before the start date.
     */
    @GET("api/events/monthly")
    Call<EventModel> getMonthlyEvent(@Query("key") String key, @Query("dateTo") String toDate, @Query("dateFrom") String fromDate);

    /**
     * The student log is looked up by studentId, while the teacher log below is looked up by
     * employeeId.
     */
    @GET("api/notificationlog/student")
    Call<List<LogModel>> getStudentNotificationLog(@Query("key") String key, @Query("studentId") int studentId);

    @GET("api/notificationlog/teacher")
    Call<List<LogModel>> getTeacherNotificationLog(@Query("key") String key, @Query("employeeId") int employeeId);

    @GET("api/classes")
    Call<List<ClassListModel>> getClasses(@Query("key") String key, @Query("type") int type);

    /**
     * classIds and sectionIds are single strings here, so joining several ids is left to the
     * caller, unlike getHomeWorkTypes.
     */
    @GET("api/subjects")
    Call<List<SubjectListModel>> getSubjects(@Query("key") String key, @Query("employeeId") int employeeId,
                                             @Query("classIds") String classIds, @Query("sectionIds") String sectionIds);

    /**
     * Retrofit repeats a List query parameter once per element, e.g. classIds [3, 5] becomes
     * classIds=3&classIds=5; an empty list adds no classIds parameter.
     */
    @GET("api/homeworktypes")
    Call<List<HomeWorkTypeModel>> getHomeWorkTypes(@Query("key") String key, @Query("employeeId") int employeeId,
                                                   @Query("classIds") List<Integer> classIds, @Query("sectionIds") List<Integer> sectionIds);

    /**
     * The key stays in the URL, the homework is run through the converter into the part named
     * data, and each file part is added as the caller built it; the reply is returned as a raw
     * ResponseBody without decoding.
     */
    @Multipart
    @POST("api/homework")
    Call<ResponseBody> assignHomeWork(@Query("key") String key, @Part("data") PutHomeWorkModel homeWork,
                                      @Part List<MultipartBody.Part> files);
}
