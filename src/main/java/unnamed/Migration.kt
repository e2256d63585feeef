package unnamed

/** Stands for DataStore's DataMigration (shouldMigrate, migrate, cleanUp) as TaskCoroutine.kt's runMigrations names it. */
typealias Migration<T> = androidx.datastore.core.DataMigration<T>
