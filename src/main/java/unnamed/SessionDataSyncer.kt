/*
 * Collects session store data through an exception-catching wrapper and updates the stored session
 * with SessionFetcher; when that update throws, only the in-memory session data gets a newly
 * generated token.
 */
package unnamed

internal suspend fun collectSessionData(repository: ServiceHolder) {
    ExceptionCatchingFlow2(repository.sessionStore.data, SessionDataErrorHandler(repository, null)).collect(FlowCollectorAdapter(repository, 14))
}

internal suspend fun refreshSessionData(repository: ServiceHolder) {
    try {
        repository.sessionStore.updateData(SessionFetcher(repository, null, 0))
    } catch (e: Exception) {
        e.message
        repository.localSessionData = repository.localSessionData.copy(sessionToken = SessionTokens.generate())
    }
}
