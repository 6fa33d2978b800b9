/*
 * Stand-in transport for the Cling/jUPnP stack: a jUPnP StreamClient on java.net.HttpURLConnection, so the
 * stack fetches device and service descriptions (GET) and sends SOAP actions (POST) without Jetty.
 * HttpURLConnection knows no SUBSCRIBE/UNSUBSCRIBE/NOTIFY, so GENA requests are not sent (the app makes none).
 * Written against jUPnP (org.jupnp); the module's shade step renames org.jupnp to org.fourthline.cling.
 */
package org.fourthline.cling.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.spi.AbstractStreamClient;
import org.jupnp.transport.spi.StreamClientConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpURLConnectionStreamClient extends AbstractStreamClient<StreamClientConfiguration, HttpURLConnection> {

    private final Logger logger = LoggerFactory.getLogger(HttpURLConnectionStreamClient.class);

    protected final StreamClientConfiguration configuration;

    public HttpURLConnectionStreamClient(StreamClientConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public StreamClientConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    protected HttpURLConnection createRequest(StreamRequestMessage requestMessage) {
        UpnpRequest upnpRequest = requestMessage.getOperation();
        if (upnpRequest.getMethod() != UpnpRequest.Method.GET && upnpRequest.getMethod() != UpnpRequest.Method.POST) {
            logger.warn("HTTP method {} is not supported, not sending: {}", upnpRequest.getHttpMethodName(),
                    upnpRequest.getURI());
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) upnpRequest.getURI().toURL().openConnection();
            connection.setRequestMethod(upnpRequest.getHttpMethodName());
            connection.setConnectTimeout(getConfiguration().getTimeoutSeconds() * 1000);
            connection.setReadTimeout(getConfiguration().getTimeoutSeconds() * 1000);
            connection.setUseCaches(false);

            if (!requestMessage.getHeaders().containsKey(UpnpHeader.Type.USER_AGENT)) {
                connection.setRequestProperty("User-Agent", getConfiguration().getUserAgentValue(
                        requestMessage.getUdaMajorVersion(), requestMessage.getUdaMinorVersion()));
            }
            for (Map.Entry<String, List<String>> header : requestMessage.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            return connection;
        } catch (Exception e) {
            logger.warn("Cannot create HTTP request for {}", upnpRequest.getURI(), e);
            return null;
        }
    }

    @Override
    protected Callable<StreamResponseMessage> createCallable(final StreamRequestMessage requestMessage,
            final HttpURLConnection connection) {
        return () -> {
            logger.trace("Sending HTTP request: {}", requestMessage);
            if (requestMessage.hasBody()) {
                byte[] body = requestMessage.getBodyBytes();
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            int status = connection.getResponseCode();
            String reason = connection.getResponseMessage();
            StreamResponseMessage responseMessage = new StreamResponseMessage(
                    new UpnpResponse(status, reason != null ? reason : ""));

            Map<String, List<String>> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) { // the status line comes with a null name
                    headers.put(header.getKey(), header.getValue());
                }
            }
            responseMessage.setHeaders(new org.jupnp.model.message.UpnpHeaders(headers));

            // SOAP faults come with status 500, their body in the error stream
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] bytes = null;
            if (in != null) {
                try (InputStream stream = in) {
                    bytes = stream.readAllBytes();
                }
            }
            if (bytes != null && bytes.length > 0) {
                responseMessage.setBodyCharacters(bytes);
            }
            return responseMessage;
        };
    }

    @Override
    protected void abort(HttpURLConnection connection) {
        connection.disconnect();
    }

    @Override
    protected boolean logExecutionException(Throwable t) {
        return false;
    }

    @Override
    public void stop() {
        // Nothing to close: HttpURLConnection keeps no pool of its own
    }
}
