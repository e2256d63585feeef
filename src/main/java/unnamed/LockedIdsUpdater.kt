package unnamed

/**
 * Keeps a set of ids in step with check boxes, by kind; kind 1 is the locked-category selection of
 * the parental control settings: a checked id is added, an unchecked one removed.
 */
class LockedIdsUpdater(private val ids: MutableSet<String>, private val kind: Int) : (String, Boolean) -> Unit {
    override fun invoke(id: String, checked: Boolean) {
        when (kind) {
            else -> if (checked) ids.add(id) else ids.remove(id)
        }
    }
}
