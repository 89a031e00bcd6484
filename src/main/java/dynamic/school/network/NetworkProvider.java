package dynamic.school.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the school API. The base URL comes from the system property
 * school.api.url and defaults to the API stand-in on this machine.
 */
public class NetworkProvider {
    public static final String BASE_URL_PROPERTY = "school.api.url";

    public static <S> S createService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public static <S> S create(Class<S> serviceClass) {
        return createService(serviceClass);
    }
}
