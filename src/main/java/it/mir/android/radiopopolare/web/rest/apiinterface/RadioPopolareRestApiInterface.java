/*
 * Declares Retrofit GET endpoints; each method returns an unexecuted Call, and relative paths
 * resolve against the base URL of the Retrofit instance that builds it.
 */
package it.mir.android.radiopopolare.web.rest.apiinterface;

import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.PodcastDTO;
import it.mir.android.radiopopolare.model.dto.PodcastPlaylistDTO;
import it.mir.android.radiopopolare.model.dto.PodcastProgrammaDTO;
import it.mir.android.radiopopolare.model.dto.ResponseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Implementazione delle chiamate al servizio restful delle api.
 */
public interface RadioPopolareRestApiInterface {
    
    @GET("popoapp_message.json")
    Call<ResponseDTO> messageURL();

    @GET("podcast_rpondemand.json")
    Call<PodcastDTO> podcastURL();

    @GET("podcast_rpondemand_e.json.gz")
    Call<ResponseDTO> podcastEURL();

    @GET("podcast_rpondemand_check.json")
    Call<ResponseDTO> podcastCheckURL();

    /**
     * Requests the same file as messageURL but parses the body as PalinsestiDTO instead of
     * ResponseDTO.
     */
    @GET("popoapp_message.json")
    Call<PalinsestiDTO> palinsesti();

    @GET("podcast_playlist.json")
    Call<PodcastPlaylistDTO> podcastPlaylist();

    /**
     * With no path on the annotation, the caller-supplied palinsesto string becomes the request
     * URL, absolute or relative to the base.
     */
    @GET
    Call<PodcastProgrammaDTO> podcastProgramma(@Url String palinsesto);

}
