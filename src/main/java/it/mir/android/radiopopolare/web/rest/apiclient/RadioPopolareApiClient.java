/*
 * Builds one Retrofit instance per client, with a Gson converter and a callback executor that
 * posts to the main looper. Each endpoint method hands its Call to enqueue, which runs it
 * asynchronously. enqueue sorts the outcome into one of three RestApiClientCallback branches: a
 * parsed body, an HTTP error wrapped in ErrorResponse, or an exception.
 */
package it.mir.android.radiopopolare.web.rest.apiclient;

import android.os.Handler;
import android.os.Looper;

import it.mir.android.radiopopolare.Consts;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.PodcastDTO;
import it.mir.android.radiopopolare.model.dto.PodcastPlaylistDTO;
import it.mir.android.radiopopolare.model.dto.PodcastProgrammaDTO;
import it.mir.android.radiopopolare.web.rest.ErrorResponse;
import it.mir.android.radiopopolare.web.rest.apiinterface.RadioPopolareRestApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * Calls the radio's API on Consts.URL_API. The callbacks run on the main thread, as they update
 * the views.
 */
public class RadioPopolareApiClient {

    private final RadioPopolareRestApiInterface api;

    public RadioPopolareApiClient() {
        // Tied to the main looper, so callbacks reach the main thread whichever thread creates the
        // client.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Consts.URL_API)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(RadioPopolareRestApiInterface.class);
    }

    public void palinsesti(RestApiClientCallback<PalinsestiDTO> callback) {
        enqueue(api.palinsesti(), callback);
    }

    public void podcastURL(RestApiClientCallback<PodcastDTO> callback) {
        enqueue(api.podcastURL(), callback);
    }

    public void podcastPlaylist(RestApiClientCallback<PodcastPlaylistDTO> callback) {
        enqueue(api.podcastPlaylist(), callback);
    }

    public void podcastProgramma(String podcast, RestApiClientCallback<PodcastProgrammaDTO> callback) {
        enqueue(api.podcastProgramma(podcast), callback);
    }

    private static <T> void enqueue(Call<T> call, final RestApiClientCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx answer with no body, such as 204, also goes to onUnsuccess, so onSuccess
                // never receives null.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onUnsuccess(new ErrorResponse(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A Throwable that is not an Exception, such as an Error, is wrapped, so the
                // callback always receives an Exception.
                callback.onFailure(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
