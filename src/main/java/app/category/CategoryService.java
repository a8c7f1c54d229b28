/*
 * Retrofit call that GETs the categories path, sending the given string as the _fields query
 * parameter.
 */
package app.category;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface CategoryService {

    @GET("categories")
    Call<List<Category>> fetchCategories(@Query("_fields") String fields);
}
