/*
 * onCreate resolves the server and credentials (extras first, then the stored selected playlist)
 * and asks the view model to sync. Once the view model signals that the playlist is set,
 * loadChannels reads the playlist's channels from the database and passes one to selectChannel.
 * selectChannel queries that channel's guide rows for a time window and posts them to epgPrograms.
 * The observer on epgPrograms sorts them by start time and passes them on to the programme list.
 * selectedChannel is the shared state: it drops stale query results and is read when a programme
 * is tapped, while the channel rows' on-air lines come separately from playlistCategories.
 */
package com.garrobex.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DataRepository
import unnamed.EpgDataObserver
import unnamed.PlaylistStorage
import unnamed.Toaster
import unnamed.VlcSupportGate

/**
 * The TV guide of the selected playlist: its channels with the programme on air, and the
 * programmes of the chosen channel in start-time order. A past programme of a channel with archive
 * plays as catch-up; any other programme shows its details. Extras (all optional): `serverUrl`,
 * `username`, `password`, `PLAYLIST_NAME`, and `EPG_CHANNEL_ID` to open on that channel.
 */
@AndroidEntryPoint
class EpgActivity : Hilt_EpgActivity() {

    /**
     * DataRepository is one of AppComponent's view models, so Hilt's factory builds it with the
     * shared database and EPG updater; it is kept in this activity's ViewModelStore.
     */
    val viewModel: DataRepository by lazy { ViewModelProvider(this)[DataRepository::class.java] }

    /** The name of the channel whose programmes are listed. */
    @JvmField
    var channelName: String = ""

    /** The programmes of the chosen channel; EpgDataObserver hands each loaded list to it. */
    lateinit var epgAdapter: ProgrammeAdapter

    private lateinit var channelAdapter: ChannelRowAdapter
    private lateinit var titleView: TextView
    /**
     * The channel whose programmes are listed; set before its query starts and compared when the
     * query ends.
     */
    private var selectedChannel: Channel? = null
    /**
     * The EPG_CHANNEL_ID extra, or null when it is absent; loadChannels then falls back to the
     * first channel.
     */
    private var requestedEpgId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)
        titleView = findViewById(R.id.epgChannelTitle)

        // A new PlaylistStorage rather than the injected singleton, since this activity's inject
        // method sets no fields.
        val selected = PlaylistStorage().readSelectedPlaylist()
        // Each value falls back from the extra to the stored playlist and then to "" (the name to
        // "unknown"), so a start with neither syncs with empty server and credentials.
        val serverUrl = intent.getStringExtra("serverUrl") ?: selected?.serverUrl ?: ""
        val username = intent.getStringExtra("username") ?: selected?.username ?: ""
        val password = intent.getStringExtra("password") ?: selected?.password ?: ""
        val playlistName = intent.getStringExtra("PLAYLIST_NAME") ?: selected?.name ?: "unknown"
        requestedEpgId = intent.getStringExtra("EPG_CHANNEL_ID")

        // Both lateinit adapters are created before the observers that use them are registered.
        epgAdapter = ProgrammeAdapter { onProgrammeClicked(it) }
        channelAdapter = ChannelRowAdapter { selectChannel(it) }
        findViewById<RecyclerView>(R.id.epgProgramList).apply {
            layoutManager = LinearLayoutManager(this@EpgActivity)
            adapter = epgAdapter
        }
        findViewById<RecyclerView>(R.id.epgChannelList).apply {
            layoutManager = LinearLayoutManager(this@EpgActivity)
            adapter = channelAdapter
        }

        viewModel.epgPrograms.observe(this) { list ->
            EpgDataObserver(this, 0).invoke((list as List<*>).sortedWith(EpgStartTimeComparator()))
        }
        viewModel.loadingStatus.observe(this) { EpgDataObserver(this, 1).invoke(it) }
        // A null map becomes empty through orEmpty and clears every row's on-air line.
        viewModel.playlistCategories.observe(this) { channelAdapter.updateNowPlaying(it.orEmpty()) }
        // Raised once the playlist's id and server are set, so its channels can be read.
        viewModel.playlistChangedSignal.observe(this) { event -> event.getContentIfNotHandled()?.let { loadChannels() } }
        // As from the player: the stored content is used and no background jobs start.
        viewModel.syncPlaylist(true, serverUrl, username, password, playlistName)
    }

    private fun loadChannels() {
        lifecycleScope.launch {
            // Read on the IO dispatcher; the filter then drops channels with a null or blank guide
            // id, so every listed row has an id to look up in the guide.
            val channels = withContext(Dispatchers.IO) {
                viewModel.database.channelDao().getAllForPlaylist(viewModel.playlistId)
            }.filter { !it.epg_channel_id.isNullOrBlank() }
            channelAdapter.submitList(channels)
            // The view model gets the guide ids of exactly the listed channels, in list order.
            viewModel.publishChannelList(channels.mapNotNull { it.epg_channel_id })
            // With no extra, requestedEpgId is null and no filtered channel has a null id, so the
            // first channel is picked; a requested id that is not in the list also falls back to
            // the first.
            val first = channels.firstOrNull { it.epg_channel_id == requestedEpgId } ?: channels.firstOrNull()
            if (first != null) {
                selectChannel(first)
            } else {
                // Reached only when no channel of the playlist has a guide id.
                Toaster.show(this@EpgActivity, getString(R.string.no_epg_data), Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Lists the channel's programmes from 6 hours back (from the start of its archive when it has
     * one) to 8 days ahead.
     */
    fun selectChannel(channel: Channel) {
        // A channel without a guide id is ignored and leaves the current selection and list
        // unchanged.
        val epgId = channel.epg_channel_id ?: return
        selectedChannel = channel
        channelName = channel.name
        titleView.text = channel.name
        lifecycleScope.launch {
            val now = System.currentTimeMillis() / 1000L
            // Worked window: with tv_archive 1 and duration "3", archiveDays is 3, so 3 × 86400 =
            // 259200 s back. A missing or non-numeric duration counts as 7 days. Without archive
            // it is 0, and maxOf keeps the 21600 s (6 h) floor.
            val archiveDays = if (channel.tv_archive == 1) channel.tv_archive_duration?.toLongOrNull() ?: 7L else 0L
            val from = now - maxOf(archiveDays * 86400L, 21600L)
            val entries = withContext(Dispatchers.IO) {
                // The upper bound is now + 691200 s (8 × 86400); rows are also limited to the
                // current playlist id.
                viewModel.database.epgDao().getFilteredEpgForChannel(epgId, from, now + 691200L, viewModel.playlistId)
            }
            // A tap on another channel while this query ran has replaced selectedChannel, so this
            // result is dropped instead of overwriting the newer list; the check is by reference.
            if (selectedChannel !== channel) return@launch
            // Setting the value on the main thread fires the epgPrograms observer, which sorts the
            // list and shows it.
            viewModel.epgPrograms.value = entries
        }
    }

    private fun onProgrammeClicked(entry: EpgEntry) {
        val channel = selectedChannel ?: return
        // stopTimestamp is in seconds and is scaled to milliseconds, so stop 1000 compares as
        // 1,000,000 ms. Only a programme that has already ended plays from the archive; one still
        // running opens the details dialog.
        if (channel.tv_archive == 1 && entry.stopTimestamp * 1000L < System.currentTimeMillis()) {
            playArchive(channel, entry)
        } else {
            // A blank or whitespace-only description shows the no-description string instead.
            val description = entry.description.takeIf { it.isNotBlank() } ?: getString(R.string.no_description_available)
            AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle(entry.title)
                .setMessage(getString(R.string.channel_time, entry.formattedTime) + "\n\n" + description)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /** Plays a finished programme from the channel's archive, as the channel options do. */
    private fun playArchive(channel: Channel, entry: EpgEntry) {
        val server = viewModel.activeServerUrl.value
        // Null until the view model has settled on a server; nothing is launched then.
        if (server == null) {
            Toaster.show(this, getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT)
            return
        }
        val catchupUrl = entry.generateCatchupUrl(server, viewModel.username, viewModel.password, channel.stream_id)
        // A missing selected_player reads as "exo"; VlcSupportGate's decision gives the player
        // activity and whether to show the fallback toast.
        val decision = VlcSupportGate.decide(MMKV.defaultMMKV().decodeString("selected_player", "exo") ?: "exo")
        if (decision.shouldShowToastNow) {
            Toaster.show(this, getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG)
        }
        // Each string extra is capped with take: a 2500-character URL keeps its first 2000, and
        // shorter values pass whole. A null guide id or icon stays null through the safe calls.
        val intent = Intent(this, decision.targetActivity)
            .putExtra("STREAM_URL", catchupUrl.take(2000))
            .putExtra("CHANNEL_NAME", (channel.name + " - " + entry.title).take(200))
            .putExtra("serverUrl", server.take(1000))
            .putExtra("username", viewModel.username.take(200))
            .putExtra("password", viewModel.password.take(200))
            .putExtra("streamId", channel.stream_id)
            .putExtra("EPG_CHANNEL_ID", channel.epg_channel_id?.take(200))
            .putExtra("CATEGORY_ID", channel.category_id.take(200))
            .putExtra("IS_VOD", false)
            .putExtra("IS_SERIES", false)
            .putExtra("IS_ARCHIVE", true)
            .putExtra("CHANNEL_ICON_URL", channel.stream_icon?.take(2000))
        startActivity(intent)
    }

    /** A programme row: its time and title. */
    class ProgrammeAdapter(private val onClick: (EpgEntry) -> Unit) :
        ListAdapter<EpgEntry, ProgrammeAdapter.Holder>(ENTRY_DIFF) {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val time: TextView = view.findViewById(R.id.epgProgrammeTime)
            val title: TextView = view.findViewById(R.id.epgProgrammeTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_epg_programme, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = getItem(position)
            holder.time.text = entry.formattedTime
            holder.title.text = entry.title
            // The listener captures the entry bound at this position, so a tap reports the item
            // shown even after later list changes rebind other rows.
            holder.itemView.setOnClickListener { onClick(entry) }
        }
    }

    /** A channel row: its name and the programme on air, if the guide has it. */
    class ChannelRowAdapter(private val onClick: (Channel) -> Unit) :
        ListAdapter<Channel, ChannelRowAdapter.Holder>(CHANNEL_DIFF) {

        /**
         * Keyed by guide channel id; updateNowPlaying replaces the whole map at once.
         */
        private var nowPlaying: Map<String, List<EpgEntry>> = emptyMap()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.epgChannelName)
            val now: TextView = view.findViewById(R.id.epgChannelNow)
        }

        fun updateNowPlaying(entries: Map<String, List<EpgEntry>>) {
            nowPlaying = entries
            // Rebinds every row so each one recomputes its on-air programme from the new map.
            notifyItemRangeChanged(0, itemCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_epg_channel, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val channel = getItem(position)
            // Computed at bind time, so a row's on-air line only changes when the row is bound
            // again.
            val nowSec = System.currentTimeMillis() / 1000L
            // Each channel's entries are sorted, and the first with start ≤ now < stop is taken.
            // With entries 100–200 and 200–300 at now 200, the second shows. A null guide id finds
            // no list, and the row shows "".
            val current = nowPlaying[channel.epg_channel_id].orEmpty().sortedWith(EpgStartTimeComparator2())
                .firstOrNull { nowSec >= it.startTimestamp && nowSec < it.stopTimestamp }
            holder.name.text = channel.name
            holder.now.text = current?.let { "${it.formattedTime}  ${it.title}" } ?: ""
            holder.itemView.setOnClickListener { onClick(channel) }
        }
    }

    companion object {
        /**
         * Programmes count as the same item by id and channels by stream_id; DiffUtil rebinds a
         * kept row only when == finds its contents changed.
         */
        private val ENTRY_DIFF = object : DiffUtil.ItemCallback<EpgEntry>() {
            override fun areItemsTheSame(oldItem: EpgEntry, newItem: EpgEntry) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: EpgEntry, newItem: EpgEntry) = oldItem == newItem
        }
        private val CHANNEL_DIFF = object : DiffUtil.ItemCallback<Channel>() {
            override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.stream_id == newItem.stream_id
            override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
        }
    }
}
