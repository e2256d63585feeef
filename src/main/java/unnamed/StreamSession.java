/*
 * Keeps a streaming session that passes its scheduler, transcode executor, channel and blob store
 * up to SessionBase and holds its own id, source URL, host and the config taken from the given
 * options. The constructor builds the ProgressTracker from the transfer id, offset and message
 * data. addProgress adds to that tracker's counter while holding the tracker's lock, so concurrent
 * calls do not lose updates.
 */
package unnamed;

public final class StreamSession extends SessionBase {

  public static final SessionState emptyState = new SessionState();

  public final ConnectionCallback taskQueue = new ConnectionCallback(this, 16);

  public final String sessionId;

  public final String sourceUrl;
  public final ProgressTracker progressTracker;

  public final TaskScheduler scheduler;

  public final SessionHost host;

  public final SessionConfig config;

  public boolean started = false;

  public StreamSession(
    SessionHost host,
    SessionChannel channel,
    MessageCommand msgCmd,
    SessionOptions config,
    MessageInfo messageNext,
    Object objPassed,
    int transferId,
    int offset,
    String sessionId,
    String sourceUrl,
    TaskScheduler scheduler,
    GatedExecutor transcodeExecutor,
    BlobStore blobStore
  ) {
    super(new CallbackFactory(11), scheduler, transcodeExecutor, channel, blobStore, false);
    this.scheduler = scheduler;
    this.host = host;
    this.sessionId = sessionId;
    this.sourceUrl = sourceUrl;
    this.config = config.config;

    Object trackerState = ProgressTracker.DEFAULT_STATE;
    Object hostState = host.state;
    this.progressTracker =
        new ProgressTracker(
            this,
            transferId,
            scheduler,
            objPassed,
            msgCmd,
            messageNext,
            config,
            offset);
  }

  /**
   * The status is added as given, so a negative value lowers the count.
   */
  public static void addProgress(StreamSession session, int status) {
    ProgressTracker progressTracker = session.progressTracker;
    synchronized (progressTracker.lock) {
      progressTracker.progress += status;
    }
  }

}
