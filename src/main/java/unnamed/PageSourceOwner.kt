package unnamed

/**
 * Stands for the owner CatchCollector's catchAndEmit takes (library unidentified; the copy names it ServiceHolder,
 * a merged name with other meanings): only its [factory] is read, to create the page data emitted after a failure.
 */
interface PageSourceOwner {
    val factory: PageFactory
}

/** Creates the data list of a Paging page for the given key (CatchCollector passes null). */
fun interface PageFactory {
    fun create(key: Any?): List<Any>
}
