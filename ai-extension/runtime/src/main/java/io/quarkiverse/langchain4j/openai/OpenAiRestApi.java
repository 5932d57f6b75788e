package io.quarkiverse.langchain4j.openai;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.HeaderParam;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

/**
 * REST client of the OpenAI chat-completions API, relative to the configured base URL.
 */
@Path("")
public interface OpenAiRestApi {

    /** Sends a chat-completions request; {@code authorization} is {@code Bearer <api key>}. */
    @POST
    @Path("chat/completions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    JsonNode chatCompletion(Map<String, Object> request, @HeaderParam("Authorization") String authorization);
}
