/*
 * Binds one Episode to the sixteen placeholders of an INSERT OR REPLACE into episodes, so writing
 * an episode whose key already exists replaces the stored row. Room's EntityInsertAdapter takes
 * the statement from createQuery and calls bind once per entity; nullable text goes through
 * bindNullable.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import com.garrobex.app.models.Episode;
import com.garrobex.app.models.EpisodeInfo;

/**
 * Insert adapter of the episodes table. The info fields are stored in the episode's own columns,
 * and its video and audio maps as JSON through the DAO's MapTypeConverter.
 */
public final class EpisodeInsertAdapter extends EntityInsertAdapter<Episode> {
    public final EpisodeDaoImpl dao;

    public EpisodeInsertAdapter(EpisodeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR REPLACE INTO `episodes` (`id`,`episode_num`,`title`,`container_extension`,`season`,`series_id`,`playlistIdentifier`,`plot`,`releasedate`,`duration_secs`,`duration`,`rating`,`image`,`videoData`,`audioData`,`bitrate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(SQLiteStatement statement, Episode entity) {
        // Each index is the column's position in createQuery's list, so adding or reordering a
        // column means changing both together.
        statement.bindText(1, entity.getId());
        statement.bindLong(2, entity.getEpisode_num());
        bindNullable(statement, 3, entity.getTitle());
        statement.bindText(4, entity.getContainer_extension());
        statement.bindLong(5, entity.getSeason());
        statement.bindLong(6, entity.getSeries_id());
        statement.bindText(7, entity.getPlaylistIdentifier());
        EpisodeInfo info = entity.getInfo();
        // Without info, all nine info columns 8 to 16 are written as NULL; returning early keeps
        // the getters below from running on a null info.
        if (info == null) {
            for (int index = 8; index <= 16; index++) {
                statement.bindNull(index);
            }
            return;
        }
        bindNullable(statement, 8, info.getPlot());
        bindNullable(statement, 9, info.getReleasedate());
        // Checked first because the boxed value is unboxed for bindLong, which would throw on
        // null.
        if (info.getDuration_secs() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, info.getDuration_secs());
        }
        bindNullable(statement, 11, info.getDuration());
        bindNullable(statement, 12, info.getRating());
        bindNullable(statement, 13, info.getImage());
        // A null result from the converter is stored as NULL through bindNullable.
        bindNullable(statement, 14, this.dao.mapTypeConverter.fromMap(info.getVideoData()));
        bindNullable(statement, 15, this.dao.mapTypeConverter.fromMap(info.getAudioData()));
        if (info.getBitrate() == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, info.getBitrate());
        }
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
