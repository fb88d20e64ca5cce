/*
 * Retrofit declaration of the results server's four GET calls; AppHelper builds the
 * implementation, and each method returns a Call to enqueue or execute. Every request carries the
 * device's user_id, and 2D results also take day, month and year.
 */
package app.util;

import app.model.Gift;
import app.model.SyncResponse;
import app.model.ThreeDResult;
import app.model.TwoDResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The results server's calls. Day and month are two digits, the year four. */
public interface ApiService {
    @GET("2d/result")
    Call<TwoDResponse> fetchResult(@Query("user_id") String userId, @Query("day") String day,
                                   @Query("month") String month, @Query("year") String year);

    @GET("2d/sync")
    Call<SyncResponse> fetchSync(@Query("user_id") String userId);

    @GET("3d")
    Call<List<ThreeDResult>> fetchThreeD(@Query("user_id") String userId);

    @GET("gift")
    Call<Gift> fetchGift(@Query("user_id") String userId);
}
