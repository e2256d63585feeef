/*
 * Streams an XMLTV document through an XmlPullParser and turns each programme element that passes
 * the filters into an XmltvProgramme, handing these to a caller callback in batches. A programme
 * passes when its channel is known and its times overlap a window around the current time.
 * parseStream keeps each programme's state in local variables: they are set at the programme start
 * tag, filled by the first title and desc tags, and used at the programme end tag.
 * parseProgrammeTimestamps decides whether the times are valid, and readText reads element text.
 * Whatever partial batch is left is flushed after the document ends. XML and unexpected errors are
 * logged and rethrown as IOException, while cancellation passes through unchanged.
 */
package com.garrobex.app.models

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import unnamed.AppLogger

object XmltvParser {

    /**
     * Each log call in this object is preceded by setTag, so every message carries whichever of
     * these tags was set just before it.
     */
    private const val TAG_STREAM = "XmltvParserStream"
    private const val TAG_TIME_FILTER = "XmltvTimeFilter"
    // Byte Order Mark character (often at the start of UTF-8 files)
    private const val BOM = '\uFEFF'

    /**
     * Returns the start and stop as epoch milliseconds, or null to drop the programme. A programme
     * is kept when it overlaps the open window (pastLimitMillis, futureLimitMillis). With limits
     * 1000 and 5000, start 500 and stop 1200 is kept, but stop exactly 1000 is dropped. A
     * timestamp that fails to parse also yields null, so it drops only that programme.
     */
    private fun parseProgrammeTimestamps(
        start: String,
        stop: String,
        pastLimitMillis: Long,
        futureLimitMillis: Long
    ): Pair<Long, Long>? {
        val logger = AppLogger.logger
        try {
            val startMillis = ZonedDateTime.parse(start, XmltvProgramme.xmltvFormatter).toInstant().toEpochMilli()
            val finalStopMillis = ZonedDateTime.parse(stop, XmltvProgramme.xmltvFormatter).toInstant().toEpochMilli()

            // Internal consistency check first
            if (finalStopMillis <= startMillis) {
                // Use specific filter tag
                logger.setTag(TAG_TIME_FILTER)
                logger.verbose("Programme filtered out due to stop <= start: Start=$startMillis, Stop=$finalStopMillis")
                return null // Filter out immediately
            }

            // Time window check
            return if (finalStopMillis > pastLimitMillis && startMillis < futureLimitMillis) {
                Pair(startMillis, finalStopMillis) // Valid according to time window
            } else {
                null // Filtered out by time window
            }
        } catch (e: Exception) {
            // Use specific filter tag for errors too
            logger.setTag(TAG_TIME_FILTER)
            logger.warn("Exception during time check: Start='$start', Stop='$stop'", e)
            return null // Filter out on error
        }
    }

    // Helper to read text content safely
    private fun readText(parser: XmlPullParser): String? {
        return try {
            parser.nextText()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The three limit arguments are durations measured from the moment this call starts, not
     * absolute times.
     */
    suspend fun parseStream(
        inputStream: InputStream,
        batchSize: Int = 1000,
        pastLimitMillis: Long,
        archivePastLimitMillis: Long,
        futureLimitMillis: Long,
        knownChannelIds: Set<String>,
        archiveChannelIds: Set<String>,
        processBatch: suspend (List<XmltvProgramme>) -> Unit
    ) {
        val logger = AppLogger.logger
        val currentTimeMillis = System.currentTimeMillis()
        // Example: now 10000, pastLimitMillis 3000 and futureLimitMillis 5000 give a window in
        // which a programme must end after 7000 and start before 15000.
        val pastTimeLimitForFiltering = currentTimeMillis - pastLimitMillis
        val archivePastTimeLimitForFiltering = currentTimeMillis - archivePastLimitMillis
        val futureTimeLimit = currentTimeMillis + futureLimitMillis
        // parsedCount counts every programme start tag, and processedCount counts only the
        // programmes added to a batch; both appear in the log lines.
        var processedCount = 0L
        var parsedCount = 0L

        // Local state variables
        var currentProgrammeTitle: String? = null
        var currentProgrammeDesc: String? = null
        var currentChannel: String? = null
        var currentStartMillis: Long = 0
        var currentStopMillis: Long = 0
        // Gates reading of title and desc and the building of a programme; every programme start
        // sets it to true, and only a passing timestamp check clears it.
        var skipCurrentProgramme: Boolean = false

        val programmes = mutableListOf<XmltvProgramme>()

        logger.setTag(TAG_STREAM)
        logger.debug("parseStream started. BatchSize=$batchSize, DefaultPastLimit=${pastLimitMillis}ms, ArchivePastLimit=${archivePastLimitMillis}ms, FutureLimit=${futureLimitMillis}ms")

        try {
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = false
            val parser = factory.newPullParser()

            // --- BOM handling using BufferedReader ---
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            bufferedReader.mark(1) // Mark current position
            val firstChar = bufferedReader.read().toChar()
            if (firstChar != BOM) {
                // Not a BOM, reset to start to parse entire stream
                bufferedReader.reset()
            }
            // Set input using the BufferedReader
            parser.setInput(bufferedReader)
            // --- End of BOM handling ---

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // name is read before dispatching, so END_TAG compares the name of the element
                // being closed; for text events it is null and matches nothing.
                val tagName = parser.name

                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        when (tagName) {
                            "programme" -> {
                                parsedCount++
                                val startStr = parser.getAttributeValue(null, "start")
                                val stopStr = parser.getAttributeValue(null, "stop")
                                currentChannel = parser.getAttributeValue(null, "channel")

                                // Reset state for new programme
                                currentProgrammeTitle = null
                                currentProgrammeDesc = null
                                skipCurrentProgramme = true

                                // A missing start, stop or channel, or a channel not in
                                // knownChannelIds, skips the programme without trying to parse its
                                // times.
                                val timestamps = if (startStr != null && stopStr != null && currentChannel != null && knownChannelIds.contains(currentChannel!!)) {
                                    // Archive channels use their own past limit
                                    val pastLimit = if (archiveChannelIds.contains(currentChannel!!)) archivePastTimeLimitForFiltering else pastTimeLimitForFiltering
                                    parseProgrammeTimestamps(startStr, stopStr, pastLimit, futureTimeLimit)
                                } else {
                                    null
                                }

                                if (timestamps != null) {
                                    currentStartMillis = timestamps.first
                                    currentStopMillis = timestamps.second
                                    skipCurrentProgramme = false
                                } else {
                                    skipCurrentProgramme = true
                                }
                            }
                            "title" -> {
                                if (!skipCurrentProgramme) {
                                    // Only the first title per programme is stored; later title
                                    // elements are still read so that the parser moves past their
                                    // text.
                                    if (currentProgrammeTitle == null) {
                                        currentProgrammeTitle = readText(parser)
                                    } else {
                                        // Skip subsequent <title> tags
                                        readText(parser)
                                    }
                                }
                            }
                            "desc" -> {
                                if (!skipCurrentProgramme) {
                                     if (currentProgrammeDesc == null) {
                                        currentProgrammeDesc = readText(parser)
                                     } else {
                                        // Skip subsequent <desc> tags
                                        readText(parser)
                                     }
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                         if (tagName == "programme") {
                            // Ensure channel is not null before processing
                            if (!skipCurrentProgramme && currentChannel != null) {
                                if (currentProgrammeTitle != null) {
                                    val programme = XmltvProgramme(
                                        startMillis = currentStartMillis,
                                        stopMillis = currentStopMillis,
                                        channelId = currentChannel!!,
                                        title = currentProgrammeTitle!!,
                                        desc = currentProgrammeDesc
                                    )
                                    processedCount++
                                    programmes.add(programme)
                                    // With batchSize 1000 and 2500 accepted programmes, the
                                    // callback receives 1000, then 1000, then the final 500 after
                                    // the loop.
                                    if (programmes.size >= batchSize) {
                                        logger.setTag(TAG_STREAM) // Ensure correct tag
                                        logger.debug("Processing batch of ${programmes.size} programmes (Passed Filter: $processedCount / Parsed: $parsedCount)")
                                        // toList hands the callback its own list, so clearing the
                                        // buffer afterwards does not empty what the callback
                                        // received.
                                        processBatch(programmes.toList())
                                        programmes.clear()
                                    }
                                } else {
                                    logger.setTag(TAG_STREAM) // Ensure correct tag
                                    logger.warn("Skipping programme because title was missing: Channel=$currentChannel, StartMillis=$currentStartMillis")
                                }
                            }
                            // Cleared after every programme end so the flag does not carry into
                            // the next element.
                            skipCurrentProgramme = false
                        }
                    }
                }
                // Events other than START_TAG and END_TAG, such as text, fall through the when and
                // just advance the parser.
                eventType = parser.next()
            }

            if (programmes.isNotEmpty()) {
                logger.setTag(TAG_STREAM) // Ensure correct tag
                logger.debug("Processing final batch of ${programmes.size} programmes (Passed Filter: $processedCount / Parsed: $parsedCount)")
                processBatch(programmes.toList())
                programmes.clear()
            }

            logger.setTag(TAG_STREAM) // Ensure correct tag
            logger.info("Finished stream parsing. Total Programmes Parsed: $parsedCount, Passed All Filters: $processedCount")

        } catch (ex: XmlPullParserException) {
            logger.setTag(TAG_STREAM) // Ensure correct tag
            logger.warn("XML Parsing Error: ${ex.message}", ex)
            // Parser failures reach callers as IOException, the same type as read errors.
            throw IOException("XML parsing failed", ex)
        } catch (ex: CancellationException) {
            // This clause must come before the generic Exception catch, so that cancellation,
            // including cancellation raised inside processBatch, is not wrapped as an IOException.
            throw ex
        } catch (ex: IOException) {
            logger.setTag(TAG_STREAM) // Ensure correct tag
            logger.warn("IO Error during parsing: ${ex.message}", ex)
            throw ex
        } catch (ex: Exception) {
            logger.setTag(TAG_STREAM) // Ensure correct tag
            logger.error("Unexpected error parsing XMLTV stream: ${ex.message}", ex)
            throw IOException("Unexpected parsing error", ex)
        } finally {
            // Runs on success and on every rethrow path alike.
            logger.setTag(TAG_STREAM) // Ensure correct tag before final log
            logger.debug("XmltvParser.parseStream finished processing.")
        }
    }

}
