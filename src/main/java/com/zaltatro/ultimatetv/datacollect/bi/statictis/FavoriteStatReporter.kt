/*
 * Attaches statistics reporting to the RxJava streams of favorite actions and favorite-list
 * queries without changing what those streams emit. Each public report method wraps the caller's
 * Observable with doOnNext and doOnError, passing a small Consumer that captures the request
 * arguments. Those consumers turn a response or an error into a call to one of two private
 * senders. sendFavoriteReport records a single add or remove action for one item, while
 * sendFavoriteListReport records one page of a fetched list. Both senders build a StatTask from
 * the application context and hand it to SDKHound.trace, so reporting happens only once the
 * returned Observable is subscribed and emits.
 */
package com.zaltatro.ultimatetv.datacollect.bi.statictis

import com.google.gson.Gson
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.datacollect.SDKHound
import com.zaltatro.ultimatetv.datacollect.bi.task.StatEvent
import com.zaltatro.ultimatetv.datacollect.bi.task.StatTask
import com.zaltatro.ultimatetv.entity.AlbumList
import com.zaltatro.ultimatetv.entity.FavAccResponses
import com.zaltatro.ultimatetv.entity.FavAlbumResponses
import com.zaltatro.ultimatetv.entity.FavMvList
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses
import com.zaltatro.ultimatetv.entity.FavSongResponses
import com.zaltatro.ultimatetv.entity.FavoriteAccList
import com.zaltatro.ultimatetv.entity.PlaylistList
import com.zaltatro.ultimatetv.entity.SongList
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Holds no mutable state; every report call creates new consumer objects, so concurrent calls
 * share no data.
 */
object FavoriteStatReporter {

	/**
	 * The constant's name, such as "ALBUM", is what both senders write through setSvar2, so
	 * renaming a constant changes the reported value.
	 */
	enum class ReportSource {
		SONG,
		ALBUM,
		PLAYLIST,
		MV,
		ACC,
	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 */
	private fun sendFavoriteReport(
		favorite: Boolean,
		source: ReportSource,
		id: String,
		success: Boolean,
		msg: String
	) {
		// An exception while building or tracing the event is printed and swallowed rather than
		// thrown into the caller's Observable chain, where it would otherwise turn a good response
		// into an error.
		try {
			val context = ContextProvider.get().context
			// The action label depends only on favorite; the event id and the last label match
			// those in sendFavoriteListReport.
			val preTaskEvent = StatEvent(
				21320004,
				BiCacheFromApkUtils.rForCollect,
				if (favorite) "收藏" else "取消收藏",
				"收藏"
			)
			// Unlike the list report, the success outcome goes into the status field as "1" or "0"
			// and the message into svar4; the item id goes into svar3.
			val preTask = StatTask(context, preTaskEvent)
				.setFo(BiCacheFromApkUtils.foForCollect)
				.setSvar2(source.name)
				.setSvar3(id)
				.setStatus(if (success) "1" else "0")
				.setSvar4(msg)
			SDKHound.trace(preTask)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 * @param albumId 专辑ID
	 */
	fun reportAlbumFavorite(
		favorite: Boolean,
		albumId: String,
		observable: Observable<Response<FavAlbumResponses>>
	): Observable<Response<FavAlbumResponses>> {
		// Reporting runs only on the returned Observable, so callers must subscribe to it rather
		// than to the original or no event is sent. doOnError reports and then lets the error
		// continue downstream.
		return observable
			.doOnNext(FavAlbumSuccessAction(favorite, albumId))
			.doOnError(FavAlbumErrorAction(favorite, albumId))
	}

	/**
	 * Reports a received album response; the id from the response data is preferred, falling back
	 * to the requested albumId when data is null.
	 */
	private class FavAlbumSuccessAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Response<FavAlbumResponses>?> {

		override fun accept(response: Response<FavAlbumResponses>?) {
			// A null response sends nothing. Success requires both isSuccess and non-null data, so
			// a successful response without data is reported with status "0".
			response?.let {
				sendFavoriteReport(
					favorite,
					ReportSource.ALBUM,
					response.data?.albumId ?: id,
					response.isSuccess && response.data != null,
					response.msg
				)
			}
		}
	}

	/**
	 * Runs on stream errors and always reports failure with the requested id and the throwable's
	 * message, or an empty string when it has none.
	 */
	private class FavAlbumErrorAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Throwable> {
		override fun accept(e: Throwable?) {
			sendFavoriteReport(favorite, ReportSource.ALBUM, id, false, e?.message ?: "")
		}

	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 * @param mvId mvID
	 */
	fun reportMvFavorite(
		favorite: Boolean,
		mvId: String,
		observable: Observable<Response<Any>>
	): Observable<Response<Any>> {
		return observable
			.doOnNext(FavMvSuccessAction(favorite, mvId))
			.doOnError(FavMvErrorAction(favorite, mvId))
	}

	private class FavMvSuccessAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Response<Any>?> {

		override fun accept(response: Response<Any>?) {
			response?.let {
				// Response<Any> has no typed data to read an id from, so the requested mvId is
				// always reported and success rests on isSuccess alone.
				sendFavoriteReport(favorite, ReportSource.MV, id, it.isSuccess, response.msg)
			}
		}
	}

	private class FavMvErrorAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteReport(favorite, ReportSource.MV, id, false, e?.message ?: "")
		}

	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 * @param playlistId 播放列表ID
	 */
	fun reportPlaylistFavorite(
		favorite: Boolean,
		playlistId: String,
		observable: Observable<Response<FavPlaylistResponses>>
	): Observable<Response<FavPlaylistResponses>> {
		return observable
			.doOnNext(FavPlaylistSuccessAction(favorite, playlistId))
			.doOnError(FavPlaylistErrorAction(favorite, playlistId))
	}

	private class FavPlaylistSuccessAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Response<FavPlaylistResponses>?> {

		override fun accept(response: Response<FavPlaylistResponses>?) {
			response?.let {
				// As with albums, playlistId from the response data wins over the requested one,
				// and null data counts as failure.
				sendFavoriteReport(
					favorite,
					ReportSource.PLAYLIST,
					response.data?.playlistId ?: id,
					it.isSuccess && response.data != null,
					response.msg
				)
			}
		}
	}

	private class FavPlaylistErrorAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteReport(
				favorite,
				ReportSource.PLAYLIST,
				id,
				false,
				e?.message ?: ""
			)
		}
	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 * @param playlistId 播放列表
	 * @param songId 歌曲ID
	 */
	fun reportSongFavorite(
		favorite: Boolean,
		playlistId: String,
		songId: String,
		observable: Observable<Response<FavSongResponses>>
	): Observable<Response<FavSongResponses>> {
		return observable
			.doOnNext(FavSongSuccessAction(favorite, playlistId, songId))
			.doOnError(FavSongErrorAction(favorite, playlistId, songId))
	}

	private class FavSongSuccessAction(
		private val favorite: Boolean,
		private val playlistId: String,
		private val songId: String,
	) : Consumer<Response<FavSongResponses>?> {

		override fun accept(response: Response<FavSongResponses>?) {
			response?.let {
				// The reported id joins the playlist id and song id with a hyphen; for playlist
				// "p1" and song "s9" it is "p1-s9". The song id from the response data replaces
				// the requested one when present, while playlistId always comes from the caller.
				sendFavoriteReport(
					favorite,
					ReportSource.SONG,
					"$playlistId-${it.data?.songId ?: songId}",
					it.isSuccess && response.data != null,
					response.msg
				)
			}
		}
	}

	private class FavSongErrorAction(
		private val favorite: Boolean,
		private val playlistId: String,
		private val songId: String,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			// The error path builds the same "playlistId-songId" id, but only from the requested
			// values.
			sendFavoriteReport(
				favorite,
				ReportSource.SONG,
				"$playlistId-${songId}",
				false,
				e?.message ?: ""
			)
		}
	}

	/**
	 * @param favorite true 收藏 false 取消收藏
	 * @param accId 声伴ID
	 */
	fun reportAccFavorite(
		favorite: Boolean,
		accId: String,
		observable: Observable<Response<FavAccResponses>>
	): Observable<Response<FavAccResponses>> {
		return observable
			.doOnNext(FavAccSuccessAction(favorite, accId))
			.doOnError(FavAccErrorAction(favorite, accId))
	}

	private class FavAccSuccessAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Response<FavAccResponses>> {

		override fun accept(response: Response<FavAccResponses>?) {
			response?.let {
				// Same rule as albums: the response's accId if present, else the requested id;
				// success needs non-null data.
				sendFavoriteReport(
					favorite,
					ReportSource.ACC,
					it.data?.accId ?: id,
					it.isSuccess && it.data != null,
					response.msg
				)
			}
		}
	}

	private class FavAccErrorAction(
		private val favorite: Boolean,
		private val id: String,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteReport(favorite, ReportSource.ACC, id, false, e?.message ?: "")
		}
	}

	/**
	 * @param page 当前页码
	 * @param pageSize 每页大小
	 */
	fun reportSongList(
		id: String,
		observable: Observable<Response<SongList>?>,
		flag: Boolean,
		page: Int,
		pageSize: Int,
	): Observable<Response<SongList>?> {
		// id and flag pass unchanged into the list report; the other list reporters send an empty
		// id, and only this one and reportMvList forward a flag.
		return observable
			.doOnNext(SongListSuccessAction(id, flag, page, pageSize))
			.doOnError(SongListErrorAction(id, flag, page, pageSize))
	}

	private class SongListSuccessAction(
		private val id: String,
		private val flag: Boolean,
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Response<SongList>?> {

		override fun accept(response: Response<SongList>?) {
			response?.let {
				// On failure no list is sent, so status becomes "0" and svar6 holds the Gson form
				// of null, "null"; the response message is kept.
				if (!it.isSuccess || response.data == null) {
					sendFavoriteListReport(
						false,
						source = ReportSource.SONG,
						it.msg,
						id,
						null,
						flag,
						page,
						pageSize
					)
				} else {
					val songs: MutableList<String> = mutableListOf()
					// Each song becomes "songName-singerName", and on success the message sent is
					// empty.
					for (item in response.data!!.list) {
						songs.add("${item.songName}-${item.singerName}")
					}
					sendFavoriteListReport(
						true,
						source = ReportSource.SONG,
						"",
						id,
						songs,
						flag,
						page,
						pageSize
					)
				}
			}
		}
	}

	private class SongListErrorAction(
		private val id: String,
		private val flag: Boolean,
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Throwable> {

		/**
		 * Errors send no list and the throwable's message, or an empty string when it is null.
		 */
		override fun accept(e: Throwable?) {
			sendFavoriteListReport(
				false,
				source = ReportSource.SONG,
				e?.message ?: "",
				id,
				null,
				flag,
				page,
				pageSize
			)
		}

	}


	/**
	 * @param page 当前页码
	 * @param pageSize 每页大小
	 */
	fun reportAlbumList(
		observable: Observable<Response<AlbumList>?>,
		page: Int,
		pageSize: Int,
	): Observable<Response<AlbumList>?> {
		// Album lists report an empty id and a false flag, so only page and pageSize identify the
		// request.
		return observable
			.doOnNext(AlbumListSuccessAction(page, pageSize))
			.doOnError(AlbumListErrorAction(page, pageSize))
	}

	private class AlbumListSuccessAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Response<AlbumList>?> {

		override fun accept(response: Response<AlbumList>?) {
			response?.let {
				if (!it.isSuccess || response.data == null) {
					sendFavoriteListReport(
						false,
						source = ReportSource.ALBUM,
						it.msg,
						"",
						null,
						false,
						page,
						pageSize
					)
				} else {
					val albums: MutableList<String> = mutableListOf()
					for (item in response.data!!.list) {
						// Entries are "albumId-albumName-singerName"; for example id "a1", name
						// "X" and singer "Y" give "a1-X-Y". The entry count becomes the status.
						albums.add("${item.albumId}-${item.albumName}-${item.singerName}")
					}
					sendFavoriteListReport(
						true,
						source = ReportSource.ALBUM,
						"",
						"",
						albums,
						false,
						page,
						pageSize
					)
				}
			}
		}
	}


	private class AlbumListErrorAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteListReport(
				false,
				source = ReportSource.ALBUM,
				e?.message ?: "",
				"",
				null,
				false,
				page,
				pageSize
			)
		}

	}

	/**
	 * @param page 当前页码
	 * @param pageSize 每页大小
	 */
	fun reportPlaylistList(
		observable: Observable<Response<PlaylistList>?>,
		page: Int,
		pageSize: Int,
	): Observable<Response<PlaylistList>?> {
		// Playlist lists, like albums, send an empty id and a false flag.
		return observable
			.doOnNext(PlaylistListSuccessAction(page, pageSize))
			.doOnError(PlaylistListErrorAction(page, pageSize))
	}

	private class PlaylistListSuccessAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Response<PlaylistList>?> {

		override fun accept(response: Response<PlaylistList>?) {
			response?.let {
				if (!it.isSuccess || response.data == null) {
					sendFavoriteListReport(
						false,
						source = ReportSource.PLAYLIST,
						response.msg,
						"",
						null,
						false,
						page,
						pageSize
					)
				} else {
					val playlists: MutableList<String> = mutableListOf()
					for (item in response.data!!.list) {
						// Entries join playlist id, name and author name with hyphens.
						playlists.add("${item.playlistId}-${item.playlistName}-${item.authorName}")
					}
					sendFavoriteListReport(
						true,
						source = ReportSource.PLAYLIST,
						"",
						"",
						playlists,
						false,
						page,
						pageSize
					)
				}
			}
		}
	}

	private class PlaylistListErrorAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteListReport(
				false,
				source = ReportSource.PLAYLIST,
				e?.message ?: "",
				"",
				null,
				false,
				page,
				pageSize
			)
		}
	}

	/**
	 * @param page 当前页码
	 * @param pageSize 每页大小
	 */
	fun reportMvList(
		observable: Observable<Response<FavMvList>?>,
		flag: Boolean,
		page: Int,
		pageSize: Int,
	): Observable<Response<FavMvList>?> {
		// MV lists forward flag but always report an empty id.
		return observable
			.doOnNext(FavMvListSuccessAction(flag, page, pageSize))
			.doOnError(FavMvListErrorAction(flag, page, pageSize))
	}

	private class FavMvListSuccessAction(
		private val flag: Boolean,
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Response<FavMvList>?> {

		override fun accept(response: Response<FavMvList>?) {
			response?.let {
				if (!it.isSuccess || response.data == null) {
					sendFavoriteListReport(
						false,
						source = ReportSource.MV,
						it.msg,
						"",
						null,
						flag,
						page,
						pageSize
					)
				} else {
					val mvs: MutableList<String> = mutableListOf()
					// Entries come from the mvs field rather than list, and join mv id, name and
					// singer with hyphens.
					for (item in response.data!!.mvs) {
						mvs.add("${item.mvId}-${item.mvName}-${item.singerName}")
					}
					sendFavoriteListReport(
						true,
						source = ReportSource.MV,
						"",
						"",
						mvs,
						flag,
						page,
						pageSize
					)
				}
			}
		}
	}

	private class FavMvListErrorAction(
		private val flag: Boolean,
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteListReport(
				false,
				source = ReportSource.MV,
				e?.message ?: "",
				"",
				null,
				flag,
				page,
				pageSize
			)
		}
	}


	/**
	 * @param page 当前页码
	 * @param pageSize 每页大小
	 */
	fun reportAccList(
		observable: Observable<Response<FavoriteAccList>?>,
		page: Int,
		pageSize: Int,
	): Observable<Response<FavoriteAccList>?> {
		// Same pattern as album lists: empty id and false flag.
		return observable
			.doOnNext(FavAccListSuccessAction(page, pageSize))
			.doOnError(FavAccListErrorAction(page, pageSize))
	}

	private class FavAccListSuccessAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Response<FavoriteAccList>?> {

		override fun accept(response: Response<FavoriteAccList>?) {
			response?.let {
				if (!it.isSuccess || response.data == null) {
					sendFavoriteListReport(
						false,
						source = ReportSource.ACC,
						it.msg,
						"",
						null,
						false,
						page,
						pageSize
					)
				} else {
					val accs: MutableList<String> = mutableListOf()
					for (item in response.data!!.list) {
						// Each entry joins accId, song name and singer name with hyphens.
						accs.add("${item.accId}-${item.songName}-${item.singerName}")
					}
					sendFavoriteListReport(
						true,
						source = ReportSource.ACC,
						"",
						"",
						accs,
						false,
						page,
						pageSize
					)
				}
			}
		}
	}

	private class FavAccListErrorAction(
		private val page: Int,
		private val pageSize: Int,
	) : Consumer<Throwable> {

		override fun accept(e: Throwable?) {
			sendFavoriteListReport(
				false,
				source = ReportSource.ACC,
				e?.message ?: "",
				"",
				null,
				false,
				page,
				pageSize
			)
		}

	}


	/**
	 * Records one fetched page of favorites. Compared with sendFavoriteReport, the item count goes
	 * into status and success moves into svar4 as "1" or "0", with the message in svar5 and the
	 * entries as JSON in svar6.
	 */
	private fun sendFavoriteListReport(
		success: Boolean,
		source: ReportSource,
		msg: String,
		id: String,
		list: List<String>?,
		flag: Boolean,
		page: Int,
		pageSize: Int
	) {
		try {
			val context = ContextProvider.get().context
			// The action label here is fixed instead of chosen by a flag.
			val preTaskEvent = StatEvent(
				21320004,
				BiCacheFromApkUtils.rForCollect,
				"获取收藏",
				"收藏"
			)
			// status is the list size as text and "0" when list is null, so a failed fetch and an
			// empty successful page both give "0"; svar4 separates them, and svar6 holds "[]" for
			// the empty page but "null" for the failure. pageInfo is "page-pageSize", so page 2 of
			// size 20 gives "2-20".
			val preTask = StatTask(context, preTaskEvent)
				.setFo(BiCacheFromApkUtils.foForCollect)
				.setStatus(list?.size?.toString() ?: "0")
				.setFlag(if (flag) "1" else "0")
				.setPageInfo("$page-$pageSize")
				.setSvar2(source.name)
				.setSvar3(id)
				.setSvar4(if (success) "1" else "0")
				.setSvar5(msg)
				.setSvar6(Gson().toJson(list))
			SDKHound.trace(preTask)
		} catch (e: Exception) {
			// Failures are printed and dropped for the same reason as in sendFavoriteReport,
			// leaving the wrapped stream unaffected.
			e.printStackTrace()
		}
	}

}
