/*
 * Declares a flat contract for stored values. Scalars come in set/get or set/is pairs. Whole
 * response objects such as SettingInfoBean, VipSettingResponse, MainMenuHttpResponse and
 * MvStateInfoResponse.DataBean are passed intact, and some have clear methods. Other entries are
 * keyed by the caller: lyrics by url, scene source and template JSON by id, verification by phone,
 * and generic caches by key. The interface fixes no storage format or key names.
 */
package app.prefs;

import com.dalsaria.dbmusic.model.http.entity.play_style.ElsaRexDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayerDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.SceneDetailData;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.BackupDataInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;

import java.util.List;
import java.util.Observer;

/**
 * Persisted app settings and session state: playback, lyrics, account, device ids, cached server
 * responses and UI flags.
 */
public interface SettingsStore {
  void resetViperEffectIfFour();

  void clearAllCaches();

  /**
   * Takes a key chosen by the caller, as putCache, putCachedValue, getCache and getBlankValue do.
   * It reaches an entry only when given the same string used to store it.
   */
  void clearCacheKey(String key);

  void clearGlobalAdAfterStart();

  void setActivated(boolean isActivation);

  String getDeviceId();

  String getSelectedSceneId();

  void forceMediaPlayer();

  /**
   * Changes one singer id at a time. setCollectSingers takes a single String, while
   * getCollectSingers returns a List<String>. MVs, albums, playlists and accounts follow the same
   * shape.
   */
  void setSingerCollected(String singerId, boolean isCollect);

  void setAccVolume(int volume);

  /**
   * A long that is written by setCompressScale and removed by clearCompressScale.
   */
  long getCompressScale();

  void setMySettingRedTip(boolean isShow);

  void setMyCollectRedTip(boolean isShow);

  void setKtvAuthState(boolean isAuthorized);

  boolean useCbt();

  void setStartMode(int mode);

  void setSettingPlayerRedTip(boolean settingPlayerRedTip);

  void setTopMenuQualityClick();

  SceneDetailData getSceneDetail();

  void setCollectAccounts(String collectAccounts);

  void setActivityLastRequestTime(long time);

  boolean isMvPriorityPlayMode();

  boolean isKtvPlayMode();

  void setViperEffect(int viperEffect);

  String getUserId();

  String getElsaRexTemplateId();

  void clearGlobalAdAfterLogin();

  String getElsaRexId();

  boolean isActivated();

  SettingInfoResponse.SettingInfoBean getSettingInfo();

  void setCollectPlaylists(String collectPlaylists);

  void setClientIp(String clientIp);

  String getPlayerId();

  boolean isMvPriority();

  void setCollectSingers(String collectSingers);

  boolean isScoreRecordOn();

  int getVideoDecoder();

  int getAccVolume();

  int getVoiceVolume();

  int getViperEffect();

  void setCollectMvs(String collectMvs);

  void setPlaylistVersion(int version);

  void setCollectAlbums(String collectAlbums);

  List<String> getCollectPlaylists();

  long getActivityLastRequestTime();

  String getSceneDetailId();

  int getPlayerSet();

  /**
   * Deprecated together with addObserver. A remove call takes the same key and Observer that
   * were added.
   */
  @Deprecated
  void removeObserver(String key, Observer observer);

  void setNetProxy(boolean isNetProxy);

  void setStylePlayerId(String stylePlayerId);

  void setPlayerDetail(PlayerDetailData playerDetailData);

  /**
   * No isMenuTitleShown is declared. The nearest read, isMenuTitleHidden, is worded the other way
   * round, so check which sense the implementation returns before pairing the two.
   */
  void setMenuTitleShown();

  /**
   * Takes an ordinal. If callers pass an enum's ordinal(), the stored number depends on that
   * enum's constant order, so reordering the constants changes what getDefaultQuality maps back
   * to.
   */
  void setDefaultQuality(int ordinal);

  /**
   * Takes no argument, and no setter is declared that turns this flag back off. setListenTipShown,
   * setScreensaverTip, setEditPriority and setTopMenuQualityClick have the same one-way shape.
   */
  void setBeginnerGuideDone();

  VipSettingResponse getVipSetting();

  void setVipSetting(VipSettingResponse vipSetting);

  /**
   * The MV-exit ad has getGlobalAdMvExit and clearGlobalAdMvExit but no setGlobalAdMvExit, so this
   * is the only MV-exit ad setter declared. The start, login, exit and VIP ads each have their own
   * set, get and clear.
   */
  void setMvExitAd(String mvExitAd);

  void setMvCollected(String mvId, boolean isCollect);

  void setScoreState(boolean is);

  boolean isKtvLyricSwitchOn();

  int getFloatingViewTipVersion();

  void setKtvRecordState(boolean hasOpen);

  void setTopMenuPlayStyleGuide(boolean playStyleGuide);

  String getStylePlayerId();

  void clearGlobalAdVip();

  void setSearchHistory(String searchHistory);

  void setVideoDecoder(int videoDecoder);

  String getLoginBg();

  boolean isMySettingRedTip();

  void setMainSearchTip(boolean mainSearchTip);

  void setLoginBg(String loginBg);

  boolean isSquareGuideShowed();

  void setGlobalAdExit(String globalAdExit);

  String getGlobalAdExit();

  boolean isFirstQuitPlayTipSaved();

  int getCollectMvVersion();

  String getTopMenuQuality();

  void setCollectMvVersion(int version);

  void setSquareGuideShowed(boolean showed);

  /**
   * Unlike the other no-argument flags, this one has a clearLyricPrompt counterpart.
   */
  void setLyricPromptShown();

  /**
   * One of three device ids kept apart: getDeviceId, getNewDeviceId and getSpecificDeviceId. Each
   * has a setter, but only the specific id also has a clear method.
   */
  void setNewDeviceId(String newDeviceId);

  void setSelectedSceneListId(String selectedSceneListId);

  String getSelectedSceneName();

  BackupDataInfoResponse.BackupBean getBackupInfo();

  boolean isTopMenuPlayStyleGuide();

  String getGlobalAdVip();

  void setFirstQuitPlayTipSaved(boolean isTip);

  boolean isOutLog();

  void setRelatedRecommendRedTip(boolean isShow);

  void clearSpecificDeviceId();

  void setElsaRexTemplateId(String templateId);

  void setMainMenu(MainMenuHttpResponse mainMenuHttpResponse);

  String getSongLyricsTranslation();

  boolean isPermissionCacheValid(String key);

  /**
   * Reads an entry stored by putCachedValue, as long as it was stored on the same day.
   */
  String getValueIfToday(String key);

  void recordPermissionTime(String permissionTag);

  /**
   * Passes the item position as a String, not an int, as setPlaylistCollected does.
   */
  void setAlbumCollected(String albumId, String albumPosition, boolean isCollect);

  void setSquareOperated(boolean operated);

  boolean isScreensaverTip();

  String getGlobalAdAfterStart();

  /**
   * Takes the phone number as its key argument, as isVerificationSent does.
   */
  void setVerificationSent(String phone);

  void setSettingInfo(SettingInfoResponse.SettingInfoBean settingInfo);

  void setDalsaRiaProtocolInfo(String protocolInfo);

  void setOutLog(boolean isOutLog);

  boolean isKtvRecordState();

  void setSceneDetail(SceneDetailData sceneDetail);

  /**
   * Together with setPlayModeSong, this picks the mode through two no-argument calls instead of a
   * value parameter.
   */
  void setPlayModeMv();

  boolean isCollectLogsOpen();

  int getKtvMvDefaultQuality();

  /**
   * Its parameter has the same name, aiDjId, as setAiDjMode's, yet getMagicMode and getAiDjMode
   * are declared as separate reads.
   */
  void setMagicMode(String aiDjId);

  void setFloatingViewTipVersion(int floatingViewTipVersion);

  void setLimitFreePlayStyle(boolean isUseLimitFreePlayStyle);

  void setUserId(String id);

  String getSpecificDeviceId();

  void clearUserId();

  void clearForceMediaPlayer();

  void clearVipSetting();

  boolean isEditPriority();

  void setSideModeType(int saveSideModeType);

  void clearSettingInfo();

  void setDeviceId(String deviceId);

  String getSelectedPlayerName();

  void setGlobalAdAfterStart(String globalAdAfterStart);

  void setPlayStyleSceneDetailId(String playStyleSceneDetailId);

  /**
   * The second argument is the fallback. The write side, saveKuGouProtocolInfo, also takes a type
   * that this read has no way to pass, so the read cannot choose between entries by type.
   */
  String getKuGouProtocolInfo(String source, String kuGouProtocolInfoDefault);

  void setSelectedElsaRexName(String selectElsaRexName);

  boolean isSettingPlayerTipShown();

  /**
   * Takes java.util.Observer, a type the JDK itself marks deprecated.
   */
  @Deprecated
  void addObserver(String key, Observer observer);

  void setPlayerSet(int playerSet);

  void setKtvMvDefaultQuality(int quality);

  void saveBackupInfo(BackupDataInfoResponse.BackupBean backupBean);

  void setCollectLogsOpen(boolean isOpen);

  void setAiDjMode(String aiDjId);

  void setPlaylistCollected(String playlistId, String playlistPosition, boolean isCollect);

  String getDalsaRiaProtocolInfo(String dalsaRiaProtocolInfoDefault);

  boolean isRecommendedSwitchOn();

  boolean isPlayLowGift();

  boolean isCollectEnabled();

  boolean isClarityEnabled();

  boolean isSimpleCoverVinyl();

  void saveKuGouProtocolInfo(String source, int type, String lyrics);

  MainMenuHttpResponse getMainMenu();

  void putCachedValue(String key, String value);

  String getPlayModeView();

  boolean isBstvTest();

  void setListenTipShown();

  void setMusicAiTips(boolean musicAiTips);

  boolean isListenTipShown();

  void setMvState(MvStateInfoResponse.DataBean mvStateData);

  String getSelectedElsaRexName();

  int getKtvTextColor();

  void setUserAgreementVersion(int version);

  void setCompressScale(long mCurrentCompression);

  void clearGlobalAdExit();

  void setAccountCollected(String singerId, boolean isCollect);

  void setSelectedElsaRexListId(String selectElsaRexListId);

  PlayerDetailData getPlayerDetail();

  void setTopMenuPlayStyleVersion(String topMenuPlayStyleVersion);

  void setVoiceVolume(int volume);

  String getSearchHistory();

  void clearLyricPrompt();

  int getSideModeType();

  void setPlayLowGift(boolean lowGift);

  void setSelectedSceneName(String selectedSceneName);

  boolean isRelatedRecommendRedTip();

  List<String> getCollectAccounts();

  void setKtvPlayMode(boolean checked);

  /**
   * Whether the player page checks the stored play style again when it opens (see
   * PlayStyleBaseFragment.switchPlayStyle).
   */
  void setCheckPlayStyle(boolean check);

  void setKtvGuideSaved(boolean showed);

  void setLyricSwitch(boolean switchs);

  List<String> getCollectAlbums();

  boolean isMusicAiTips();

  String getAiDjMode();

  String getGlobalAdAfterLogin();

  boolean isNewUserAgreement(int userAgreementVersion);

  String getLogUuid();

  void setLastDownloadPlayStyleListId(String id);

  int getDefaultQuality();

  String getSceneSource(String sceneId);

  /**
   * Despite its name, isTest is an int, not a boolean, and getDomainMode returns the same int
   * type.
   */
  void setDomainMode(int isTest);

  boolean isMyCollectRedTip();

  /**
   * Keyed by url. getLyrics must be given the same url string to read the text back.
   */
  void saveLyrics(String url, String lyrics);

  void checkKeyOnly(String key, String defaultValue, long updateTimestamp);

  void setGlobalAdVip(String vip);

  boolean isMenuTitleHidden();

  void setBstvTest(boolean isOpenTest);

  void setRecommendedSwitch(boolean recommendedSwitch);

  void setSongLyricsTranslation(String songLyricsChoosed);

  List<String> getCollectMvs();

  boolean isKtvRanTipSaved();

  boolean isMainSearchTip();

  String getGlobalAdMvExit();

  void setLogUuid(String uuid);

  boolean isVerificationSent(String phone);

  void setEditPriority();

  void setElsaRexDetail(ElsaRexDetailData elsaRexDetailData);

  void setPlayModeSong();

  boolean isKtvGuideSaved();

  boolean isSquareOperated();

  void setSelectedPlayerName(String selectedPlayerName);

  /**
   * Keyed by scene id and read back with getSceneSource(sceneId).
   */
  void saveSceneSource(String sceneId, String source);

  String getLastDownloadPlayStyleListId();

  void setSongLyricsTextSize(String songLyricsTextSize);

  String getNewDeviceId();

  String getTopMenuPlayStyleVersion();

  ElsaRexDetailData getElsaRexDetail();

  boolean isBeginnerGuideDone();

  void setKtvTextColor(int color);

  String getLyrics(String url);

  String getBlankValue(String key);

  void setKtvRanTipSaved(boolean isTip);

  int getDomainMode();

  String getSongLyricsTextSize();

  boolean isLimitFreePlayStyle();

  int getPlaylistVersion();

  void setScreensaverTip();

  /** Set false before a VIP state refresh is requested and true once the server answers. */
  void setVipRefreshed(boolean vipRefreshed);

  /** False from a VIP state refresh request until its answer came back; true before any. */
  boolean isVipRefreshed();

  String getMagicMode();

  int getWaveSet();

  boolean isLyricPromptShown();

  void clearCompressScale();

  boolean isDebug();

  void setDebug(boolean isDebug);

  List<String> getCollectSingers();

  void setGlobalAdAfterLogin(String dataBean);

  boolean isForceMediaPlayer();

  String getClientIp();

  boolean isNetProxy();

  void setWaveSet(int set);

  MvStateInfoResponse.DataBean getMvState();

  void clearMvState();

  void setSelectedPlayerListId(String selectedPlayerListId);

  void setSpecificDeviceId(String specificDeviceId);

  /**
   * Stores a server response for expireMillis; getCache returns "" once that time has passed.
   */
  void putCache(String key, String value, long expireMillis);

  String getCache(String key);

  void clearGlobalAdMvExit();

  int getRecordPermissionFlag();

  void setRecordPermissionFlag(int flag);

  void saveScreensaverType(String type);


  String getSceneTemplateJson(String id);

  /**
   * Deals in JSON text per id, so any parsing into objects happens outside this interface.
   */
  void setSceneTemplateJson(String id, String json);
}
