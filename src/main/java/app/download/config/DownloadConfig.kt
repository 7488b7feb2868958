package app.download.config

/**
 * Config of an animation handed to DownloadCallback.shouldIntercept / onConfigChanged; its callers read no member.
 */
class DownloadConfig
