package com.garrobex.app.models

/**
 * Универсальный класс для недавно просмотренных элементов
 */
data class RecentlyWatchedItem(
    val id: String, // playlistName_type_streamId[_episodeId]
    val streamId: Int,
    val name: String,
    val streamIcon: String?,
    val categoryId: String?,
    val type: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val timestamp: Long, // Время последнего просмотра
    
    // Дополнительные поля для VOD/Series
    val vodDuration: Long? = null, // Длительность VOD видео
    val vodPlaybackPosition: Long? = null, // Позиция воспроизведения VOD видео
    
    // Поля для Series
    val seriesEpisodeId: String? = null, // ID конкретной серии для Series
    val seriesSeasonNumber: Int? = null, // Номер сезона
    val seriesEpisodeNumber: Int? = null, // Номер эпизода
    
    // Дополнительные поля для истории просмотров
    val containerExtension: String? = null, // Формат видео для VOD
    val epgChannelId: String? = null, // EPG channel ID для Live каналов
    
    // EPG информация для Live каналов
    val currentEpgTitle: String? = null, // Название текущей передачи
    val currentEpgStartTime: String? = null, // Время начала текущей передачи
    val currentEpgEndTime: String? = null, // Время окончания текущей передачи
    val nextEpgTitle: String? = null, // Название следующей передачи
    val nextEpgStartTime: String? = null, // Время начала следующей передачи
    
    val lastKnownGoodUrl: String? = null, // Последний известный рабочий URL
    
    val tv_archive: Int? = null // Поддержка catchup
) {
    companion object {
        /**
         * Генерация уникального ID для RecentlyWatchedItem
         * @param playlistName Имя плейлиста
         * @param type Тип контента
         * @param streamId ID потока
         * @param episodeId ID эпизода (только для Series)
         * @return Уникальный ID в формате: playlistName_type_streamId[_episodeId]
         */
        fun generateId(playlistName: String, type: String, streamId: Int, episodeId: String? = null): String {
            // Every character outside ASCII letters and digits is removed, including "_", so the
            // name never adds a separator. Example: "My List-1" becomes "MyList1". Names that
            // differ only in removed characters share one prefix.
            val sanitizedPlaylistName = playlistName.replace(Regex("[^a-zA-Z0-9]"), "")
            // The episode suffix is added only for the exact lowercase type "series" with a
            // non-null episodeId. Otherwise the ID is the same for every episode. Example: ("My
            // List", "series", 42, "7") gives "MyList_series_42_7".
            return if (type == "series" && episodeId != null) {
                "${sanitizedPlaylistName}_${type}_${streamId}_${episodeId}"
            } else {
                "${sanitizedPlaylistName}_${type}_${streamId}"
            }
        }
    }
}
