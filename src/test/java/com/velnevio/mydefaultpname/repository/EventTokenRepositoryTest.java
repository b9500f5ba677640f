/*
 * Checks that fetching an event token sends one signed POST to a local stub server and announces
 * the returned token on the default EventBus. setUp starts the server with its canned data, points
 * RequestInterceptor at it and subscribes this test, and tearDown undoes these steps in reverse
 * order. The test blocks on the fetch, then checks the request the server recorded and the tokens
 * that onEvent collected.
 */
package com.velnevio.mydefaultpname.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velnevio.mydefaultpname.json.model.EventTokenResponse;

import events.EventTokenEvent;
import interceptors.RequestInterceptor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ReceivedRequest;
import stubserver.StubServer;

/**
 * The event token that authorises the event's API calls, fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTokenRepositoryTest {

    private StubServer server;
    /**
     * Tokens delivered to onEvent, in arrival order.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventTokenEvent event) {
        posted.add(event.token);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, so the URL has to come from baseUrl()
        // afterwards.
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clearing the static base URL stops later tests from reaching this server once it is
        // stopped.
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Test
    public void fetchesTheEventTokenWithTheSignedTicketAndAnnouncesIt() throws Exception {
        EventTokenResponse response = EventTokenRepository.INSTANCE.fetchEventToken("7301", "50017").blockingGet();

        assertTrue(response.getEventToken().startsWith("evt-7301-50017-"));
        List<ReceivedRequest> requests = server.requestsTo("/api/v1/event/7301/token");
        assertEquals(1, requests.size());
        assertEquals("POST", requests.get(0).method());
        assertEquals("50017", requests.get(0).param("accountID"));
        StringBuilder ticket = new StringBuilder();
        // Expected ticket: SHA-256 of the UTF-8 text of event id, account id and the fixed suffix
        // joined by hyphens, written as two lowercase hex digits per byte, 64 characters in all.
        for (byte b : MessageDigest.getInstance("SHA-256")
                .digest("7301-50017-YOUR_TICKET_SALT".getBytes(StandardCharsets.UTF_8))) {
            ticket.append(String.format("%02x", b));
        }
        assertEquals(ticket.toString(), requests.get(0).param("ticket"));
        // The event must already have been delivered when blockingGet returned, and only once.
        assertEquals(Collections.singletonList(response.getEventToken()), posted);
    }
}
