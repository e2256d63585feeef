package unnamed

/** A speed-test download address (one of SpeedTester.DOWNLOAD_URLS), as DownloadProgressMonitor hands it to SpeedTester.runDownload. */
typealias UrlSource = String
