package unnamed

internal suspend fun ck1<Any?>.catchAndEmit(owner: ServiceHolder, cause: Throwable) {
    // The failure is not rethrown; the collector receives a freshly created result instead.
    val result = LoadResult(owner.factory.create(null), null, null)
    cause.message
    emit(result)
}
