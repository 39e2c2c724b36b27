/*
 * Helpers for an ad-session measurement library and a JSON parser. Two loggers write to the
 * OMIDLIB tag, and guards throw IllegalStateException when a session is in the wrong state. Two
 * builders make a component that carries an SDK name and version, and one function puts an inline
 * script tag into HTML, given the ranges of the HTML's comments. JSON is parsed in three layers:
 * parseJsonString wraps the text in a reader and calls parseJsonLenient, which turns leniency on
 * around parseJsonElement; parseJsonString then checks that nothing follows the element.
 */
package app.ads.util

// Ad SDK internals (open measurement, Firebase components, Gson) that were merged into AdUtils.kt.
// Nothing in the app calls them and their SDK classes are not in the build, so this file stays
// outside it (see README).

fun logOmidError(message: String, exception: Exception) {
    c.h.a.a.a.c_2.a
    // Log.e with a throwable also writes its stack trace, and both loggers use the same tag, so
    // their lines are filtered together.
    Log.e("OMIDLIB", message, exception)
}


fun logOmidSdkError(message: String, exception: Exception) {
    c.h.a.a.b.c_2.a
    Log.e("OMIDLIB", message, exception)
}

fun checkNotFinished(session: c.h.a.a.a.d.l_2) {
    if (session.g) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun checkStartedAndNotFinished(session: c.h.a.a.a.d.l_2) {
    // "not started" is reported before "finished", so a session that is neither started nor
    // finished fails here.
    if (!session.f) {
        throw IllegalStateException("AdSession is not started")
    }
    if (session.g) {
        throw IllegalStateException("AdSession is finished")
    }
}


fun createLibraryVersionComponent(sdkName: String, version: String): c.g.d.l.d<*> {
    // The name and version are combined once here, so the component carries fixed values, unlike
    // the extractor-based builder below.
    val libraryVersion = c.g.d.w.a(sdkName, version)
    val builder = c.g.d.l.d.a(e_2::class.java)
    builder.d = 1
    builder.c(c.g.d.l.c_2(libraryVersion))
    return builder.b()
}


fun checkNativeImpressionOwner(session: c.h.a.a.a.d.l_2) {
    val configuration = session.b_3
    // Every value of configuration.a other than NATIVE throws, null included, since Kotlin's !=
    // between null and an enum constant is true.
    if (c.h.a.a.a.d.i_2.NATIVE != configuration.a) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

/**
 * Like createLibraryVersionComponent, this builds against e_2's class. It hands extractor over
 * with sdkName instead of a ready value, and it also adds c.g.d.l.r built for Context's class.
 */
fun createLibraryVersionComponentFromContext(sdkName: String, extractor: c.g.d.w.g_2<Context>): c.g.d.l.d<*> {
    val builder = c.g.d.l.d.a(e_2::class.java)
    builder.d = 1
    builder.a(c.g.d.l.r(Context::class.java, 1, 0))
    builder.c(c.g.d.w.f_2(sdkName, extractor))
    return builder.b()
}


/**
 * Inserts the given script into the HTML, skipping HTML comments; falls back to prepending it.
 */
fun injectScriptContentIntoHtml(scriptContent: String?, html: String?): String {
    c.h.a.a.a.h_2.a
    // A null scriptContent is written into the tag as the text null, since Kotlin string templates
    // print null that way.
    val scriptTag = "<script type=\"text/javascript\">$scriptContent</script>"
    // Throws before the non-null assertion below, so null and empty HTML fail with this message.
    html.checkNotEmpty("HTML is null or empty")
    // Collect [start, end] ranges of all HTML comments
    val commentRanges = ArrayList<IntArray>()
    val length = html!!.length
    var index = 0
    // An unclosed "<!--" runs to the end of the HTML; once no further "<!--" is found, the loop
    // stops.
    while (index < length) {
        // Example: for "a<!--b-->c" the search finds 1 and "-->" is at 6. The range [1, 6] is kept
        // and the search resumes at 9, where no further "<!--" is found.
        val commentStart = html.indexOf("<!--", index)
        if (commentStart >= 0) {
            val commentEnd = html.indexOf("-->", commentStart)
            val range = IntArray(2)
            if (commentEnd >= 0) {
                range[0] = commentStart
                // The range ends where "-->" starts, not after it.
                range[1] = commentEnd
                commentRanges.add(range)
                // Resumes past the three characters of "-->", so the next search starts after this
                // comment.
                index = commentEnd + 3
                continue
            }
            range[0] = commentStart
            range[1] = length
            commentRanges.add(range)
        }
        index = length
    }
    val ranges = commentRanges.toTypedArray()
    val builder = StringBuilder(scriptTag.length + html.length + 16)
    // Placements are tried in this order and the first that succeeds supplies the result; if none
    // does, the tag is put before the whole HTML.
    return if (c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.b, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.a, scriptTag, ranges)
        || c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.d, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.c, scriptTag, ranges)
        || c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.f, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.e, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.g, scriptTag, ranges)
    ) {
        builder.toString()
    } else {
        scriptTag + html
    }
}


/**
 * Reads one JSON element; an empty document yields the JSON null element.
 */
fun parseJsonElement(reader: c.g.e.f0.a): c.g.e.q {
    // Set false only after the first peek succeeds, so EOF before any token means an empty
    // document, while EOF after it is malformed input.
    var isEmpty = true
    // EOFException is caught before IOException, its superclass; in the other order the
    // empty-document branch would never run.
    try {
        reader.m0()
        isEmpty = false
        return c.g.e.d0.z.o.X.read(reader)
    } catch (e: EOFException) {
        if (!isEmpty) {
            throw c.g.e.y(e)
        }
        return c.g.e.s.a
    } catch (e: c.g.e.f0.d) {
        // c.g.e.f0.d and NumberFormatException become c.g.e.y, while other I/O errors become
        // c.g.e.r.
        throw c.g.e.y(e)
    } catch (e: IOException) {
        throw c.g.e.r(e)
    } catch (e: NumberFormatException) {
        throw c.g.e.y(e)
    }
}

/**
 * Reads one JSON element leniently, restoring the reader's previous leniency afterwards.
 */
fun parseJsonLenient(reader: c.g.e.f0.a): c.g.e.q {
    // The caller's value is saved before b_3 is forced to true, so a reader passed in with b_3
    // false gets false back afterwards.
    val lenient = reader.b_3
    reader.b_3 = true
    try {
        return parseJsonElement(reader)
    } catch (e: StackOverflowError) {
        // Turns these errors into an exception so callers that catch exceptions still see the
        // failure.
        throw c.g.e.u("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw c.g.e.u("Failed parsing JSON source: $reader to Json", e)
    } finally {
        // Runs on every path, so the reader's leniency is always put back.
        reader.b_3 = lenient
    }
}

fun parseJsonString(json: String): c.g.e.q {
    val reader = StringReader(json)
    // These catches cover both the reader's construction and the trailing m0 call, and map errors
    // the same way parseJsonElement does.
    try {
        val jsonReader = c.g.e.f0.a(reader)
        val element = parseJsonLenient(jsonReader)
        // The trailing-content check is skipped for an element of type c.g.e.s. For any other
        // element, leftover tokens fail the parse.
        if (element !is c.g.e.s && jsonReader.m0() != c.g.e.f0.b.END_DOCUMENT) {
            throw c.g.e.y("Did not consume the entire document.")
        }
        return element
    } catch (e: c.g.e.f0.d) {
        throw c.g.e.y(e)
    } catch (e: IOException) {
        throw c.g.e.r(e)
    } catch (e: NumberFormatException) {
        throw c.g.e.y(e)
    }
}

