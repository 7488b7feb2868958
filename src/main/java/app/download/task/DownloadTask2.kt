package app.download.task

/**
 * Resource request handed to ImageLoader and ItemCallback; its callers read no member.
 */
class DownloadTask2
