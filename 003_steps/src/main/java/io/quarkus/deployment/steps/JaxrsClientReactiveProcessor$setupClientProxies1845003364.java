/*
 * Builds the client-side serializer registry, registers JSON writers and readers for Object,
 * JsonArray and JsonObject in it, then installs a rest client proxy creator for one interface.
 * deploy sets the step name and calls deploy_0 with an empty array that deploy_0 never reads. Each
 * factory result is put into the startup context under a key and read straight back when it is
 * attached to its writer or reader, so each put must come before its get. All six registrations
 * target the one Serialisers object stored under proxykey129, and every factory call reads the
 * bean container under proxykey121, which this task expects to be present already.
 */
package io.quarkus.deployment.steps;

public class JaxrsClientReactiveProcessor$setupClientProxies1845003364
        implements io.quarkus.runtime.StartupTask {

    public JaxrsClientReactiveProcessor$setupClientProxies1845003364() {
    }

    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        // The step name is set before deploy_0 runs, so it is current for all of the work below.
        startupContext.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] parameters) {
        {
            // One recorder instance serves every call in this method; createSerializers on it
            // yields the registry the six entries are added to.
            io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder jaxrsClientReactiveRecorder = new io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder();
            // The registry is kept only in the context, not in a local, so each registerWriter and
            // registerReader call below fetches it again by this key and casts it to Serialisers.
            startupContext.putValue("proxykey129", jaxrsClientReactiveRecorder.createSerializers());

            // factory takes the message body class as a plain string plus the bean container; the
            // result is cast to BeanFactory only when it is read back a few lines later.
            startupContext.putValue("proxykey131", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            // This writer handles any java.lang.Object as application/json. It is builtin, limited
            // to the CLIENT runtime type, and has priority USER. The JsonArray and JsonObject
            // writers below use the same settings.
            org.jboss.resteasy.reactive.common.model.ResourceWriter resourceWriter = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
            resourceWriter
                    .setMediaTypeStrings(
                            java.util.Collections.singletonList("application/json"));
            resourceWriter.setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) startupContext.getValue("proxykey131")));
            resourceWriter.setBuiltin(true);
            resourceWriter.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceWriter.setPriority(jakarta.ws.rs.Priorities.USER);
            // The Java type is given as the name string "java.lang.Object", so this entry covers
            // the broadest type, while JsonArray and JsonObject get entries of their own below.
            jaxrsClientReactiveRecorder
                    .registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "java.lang.Object", resourceWriter);

            startupContext.putValue("proxykey132", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            // Same media type, builtin flag, CLIENT constraint and USER priority as the first
            // writer; only the factory key and the type name differ.
            org.jboss.resteasy.reactive.common.model.ResourceWriter resourceWriter2 = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
            resourceWriter2
                    .setMediaTypeStrings(
                            java.util.Collections.singletonList("application/json"));
            resourceWriter2.setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) startupContext.getValue("proxykey132")));
            resourceWriter2.setBuiltin(true);
            resourceWriter2.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceWriter2.setPriority(jakarta.ws.rs.Priorities.USER);
            jaxrsClientReactiveRecorder
                    .registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "io.vertx.core.json.JsonArray", resourceWriter2);

            startupContext.putValue("proxykey133", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            // Third writer, built the same way; a change to the shared settings has to be made in
            // all three writer blocks.
            org.jboss.resteasy.reactive.common.model.ResourceWriter resourceWriter3 = new org.jboss.resteasy.reactive.common.model.ResourceWriter();
            resourceWriter3
                    .setMediaTypeStrings(
                            java.util.Collections.singletonList("application/json"));
            resourceWriter3.setFactory(((org.jboss.resteasy.reactive.spi.BeanFactory) startupContext.getValue("proxykey133")));
            resourceWriter3.setBuiltin(true);
            resourceWriter3.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceWriter3.setPriority(jakarta.ws.rs.Priorities.USER);
            jaxrsClientReactiveRecorder
                    .registerWriter((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "io.vertx.core.json.JsonObject", resourceWriter3);

            startupContext.putValue("proxykey134", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyReader",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            org.jboss.resteasy.reactive.common.model.ResourceReader resourceReader = new org.jboss.resteasy.reactive.common.model.ResourceReader();
            // Unlike the writers, which each get a fresh one-element list, the three readers are
            // all handed this single list object of three media types, sized to exactly 3.
            java.util.ArrayList mediaTypes = new java.util.ArrayList(3);
            mediaTypes.add("application/json");
            mediaTypes.add("application/x-ndjson");
            mediaTypes.add("application/stream+json");
            resourceReader.setMediaTypeStrings(mediaTypes);
            // At runtime only the raw BeanFactory part of this cast is checked; the
            // MessageBodyReader type argument is not, so an object of the wrong kind would fail
            // later, when used.
            resourceReader.setFactory(
                    (org.jboss.resteasy.reactive.spi.BeanFactory<jakarta.ws.rs.ext.MessageBodyReader<?>>) startupContext.getValue("proxykey134"));
            resourceReader.setBuiltin(true);
            resourceReader.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceReader.setPriority(jakarta.ws.rs.Priorities.USER);
            // Readers are registered with registerReader under the same three type names as the
            // writers, so each type ends up with one client writer and one client reader.
            jaxrsClientReactiveRecorder
                    .registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "java.lang.Object", resourceReader);

            startupContext.putValue("proxykey135", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            org.jboss.resteasy.reactive.common.model.ResourceReader resourceReader2 = new org.jboss.resteasy.reactive.common.model.ResourceReader();
            resourceReader2.setMediaTypeStrings(mediaTypes);
            resourceReader2.setFactory(
                    (org.jboss.resteasy.reactive.spi.BeanFactory<jakarta.ws.rs.ext.MessageBodyReader<?>>) startupContext.getValue("proxykey135"));
            resourceReader2.setBuiltin(true);
            resourceReader2.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceReader2.setPriority(jakarta.ws.rs.Priorities.USER);
            jaxrsClientReactiveRecorder
                    .registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "io.vertx.core.json.JsonArray", resourceReader2);

            startupContext.putValue("proxykey136", jaxrsClientReactiveRecorder
                    .factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader",
                            (io.quarkus.arc.runtime.BeanContainer) startupContext.getValue("proxykey121")));
            org.jboss.resteasy.reactive.common.model.ResourceReader resourceReader3 = new org.jboss.resteasy.reactive.common.model.ResourceReader();
            resourceReader3.setMediaTypeStrings(mediaTypes);
            resourceReader3.setFactory(
                    (org.jboss.resteasy.reactive.spi.BeanFactory<jakarta.ws.rs.ext.MessageBodyReader<?>>) startupContext.getValue("proxykey136"));
            resourceReader3.setBuiltin(true);
            resourceReader3.setConstraint(jakarta.ws.rs.RuntimeType
                    .valueOf("CLIENT"));
            resourceReader3.setPriority(jakarta.ws.rs.Priorities.USER);
            jaxrsClientReactiveRecorder
                    .registerReader((org.jboss.resteasy.reactive.common.core.Serialisers) startupContext.getValue("proxykey129"),
                            "io.vertx.core.json.JsonObject", resourceReader3);

            // A new creator for the OpenAiRestApi client is wrapped in a RuntimeValue and stored
            // under proxykey141, then read back into the proxy map below.
            startupContext.putValue("proxykey141", new io.quarkus.runtime.RuntimeValue(
                    new io.quarkiverse.langchain4j.openai.OpenAiRestApi$$QuarkusRestClientInterfaceCreator()));
            // The map is keyed by the interface's fully qualified name and holds one entry here.
            java.util.HashMap clientProxies = new java.util.HashMap();
            clientProxies.put("io.quarkiverse.langchain4j.openai.OpenAiRestApi",
                    startupContext.getValue("proxykey141"));
            // The second argument is a new empty HashMap, so nothing is supplied in that position.
            jaxrsClientReactiveRecorder.setupClientProxies(clientProxies, new java.util.HashMap());

            // Multipart response data is set from an empty map, so no entries are registered here.
            jaxrsClientReactiveRecorder.setMultipartResponsesData(new java.util.HashMap());
        }
    }

    /**
     * Returns a new zero-length array on each call; deploy_0 receives it as parameters but does
     * not use it.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
