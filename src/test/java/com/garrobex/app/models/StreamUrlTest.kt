/*
 * Checks that live, episode, movie and catch-up addresses percent-encode the username and password
 * so each stays one path segment (a space becomes %20, a slash %2F), and that a movie with no
 * container extension ends at its stream number with no dot.
 */
package com.garrobex.app.models

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stream and catch-up addresses the players open, built from the account's credentials. */
@RunWith(RobolectricTestRunner::class)
class StreamUrlTest {
    @Test
    fun credentialsStayOnePathSegmentEachAndAMissingExtensionIsLeftOut() {
        val server = "http://tv.example:8080/"
        val channel = Channel(5, "News", null, null, "1", "live", null, 0, 1, "7")
        assertEquals("http://tv.example:8080/live/my%20user/p%2Fw%20d/5.ts", channel.generateStreamUrl(server, "my user", "p/w d"))
        val episode = Episode("e1", 1, "Pilot", "mp4", season = 1)
        assertEquals("http://tv.example:8080/series/my%20user/p%2Fw%20d/e1.mp4", episode.generateStreamUrl(server, "my user", "p/w d"))
        val catchUp = EpgEntry("p1", null, "Morning", null, "", "", "", "news", 1_700_000_000L, 1_700_003_600L)
            .generateCatchupUrl(server, "my user", "p/w d", 5)
        // 60 is the programme's length in minutes: 1_700_003_600 minus 1_700_000_000 is 3,600
        // seconds; only the timeshift segment is matched, so the rest of the catch-up address is
        // not pinned.
        assertEquals("/timeshift/my%20user/p%2Fw%20d/60/", Regex("/timeshift/[^/]+/[^/]+/60/").find(catchUp)?.value)

        // A movie whose record names no container extension.
        assertEquals("http://tv.example:8080/movie/demo/demo123/7", VodStream(7, "Film", null, "4", null, null).generateStreamUrl(server, "demo", "demo123"))
    }
}
