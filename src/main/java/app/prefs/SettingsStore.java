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
 * Persisted app settings and session state: playback, lyrics, account, tokens, cached server
 * responses and UI flags.
 */
public interface SettingsStore {
  void clearLoginState();

  void clearSearchHistory();

  void setLyricColor(String value);

  void clearLyricColor();

  void setAutoPlayEnabled(boolean enable);

  String getDeviceId();

  String getChannel();

  void clearPlayRecord();

  void setItemEnabled(String data, boolean enable);

  void setAccVolume(int accVolume);

  long getLastLoginTime();

  void setDesktopLyricEnabled(boolean enable);

  void setMvAutoPlay(boolean value);

  void setScreensaverEnabled(boolean value);

  void resetVolume();

  SceneDetailData getSceneDetailData();

  void setLastSearchKey(String p);

  void setLastLoginTime(long value);

  boolean isFirstLaunch();

  boolean isAutoPlayEnabled();

  void setUseCount(int use);

  String getUserId();

  String getUserToken();

  void clearUserInfo();

  String getLoginType();

  boolean isDesktopLyricEnabled();

  SettingInfoResponse.SettingInfoBean getSettingInfo();

  void setNickName(String nickName);

  void setIpAddress(String ipAddress);

  String getNickName();

  boolean isMvAutoPlay();

  void setFeedbackContent(String content);

  boolean isScreensaverEnabled();

  int getUseCount();

  int getAccVolume();

  int getVoiceVolume();

  int getPlayMode();

  void setNextUserInfo(String nextUserInfo);

  void setCacheSize(int size);

  void setIdentifier(String identifier);

  List<String> getSearchHistory();

  long getCacheTime();

  String getIpAddress();

  int getCacheSize();

  /**
   * Deprecated together with registerObserver. An unregister call takes the same key and Observer
   * that were registered.
   */
  @Deprecated
  void unregisterObserver(String key, Observer observer);

  void setHighQualityEnabled(boolean enabled);

  void setVolumeConfig(String volume);

  void setPlayerDetailData(PlayerDetailData playerAudioStyleBean);

  void clearCache();

  void setBackgroundRes(int res);

  void clearLyricCache();

  VipSettingResponse getVipSetting();

  void setVipSetting(VipSettingResponse setting);

  void setLocalData(String data);

  /**
   * The VIP flag is stored per user id, not globally. Callers pass the id of the user it belongs
   * to.
   */
  void setUserVip(String curUid, boolean isVip);

  void setVisualizerEnabled(boolean value);

  boolean isHighQualityEnabled();

  int getBackgroundRes();

  void setAgreementAccepted(boolean agreement);

  void setAuthorized(boolean isAuth);

  String getLocalData();

  void clearToken();

  void setToken(String token);

  void setPageSize(int size);

  String getToken();

  boolean isAgreementAccepted();

  void setPrivacyAccepted(boolean agreement);

  void setLastSongId(String s);

  boolean isAuthorized();

  void setGuid(String guid);

  String getGuid();

  boolean isPrivacyAccepted();

  int getPageSize();

  String getLastSongId();

  void setVipStatus(int isVip);

  void setSwitchState(boolean isSwitch);

  void clearGuid();

  void setNextUid(String nextUid);

  void setClockTime(String clockTime);

  String getClockTime();

  BackupDataInfoResponse.BackupBean getBackupData();

  boolean isVisualizerEnabled();

  String getNextUid();

  void setWifiPriority(boolean wifi_priority);

  boolean isWifiPriority();

  void setSampleRateEnabled(boolean isSampleRate);

  void clearClockTime();

  void setDeviceGuid(String guid);

  void setMainMenu(MainMenuHttpResponse menuBeans);

  String getDeviceGuid();

  /**
   * Checks the token passed in. It does not read the stored token through any argument-free path.
   */
  boolean isTokenValid(String token);

  /**
   * Reads an arbitrary cache entry by key, outside the typed getters.
   */
  String getCachedValue(String key);

  void setRefreshToken(String token);

  /**
   * Sets one quality option by key. The string value and the enabled flag are stored together.
   */
  void setQualityOption(String key, String value, boolean enabled);

  void setWifiDownloadOnly(boolean wifi_priority);

  boolean isWifiDownloadOnly();

  String getRefreshToken();

  void setWindowMode(String win);

  void setSettingInfo(SettingInfoResponse.SettingInfoBean bean);

  void setUserBean(String bean);

  void setMvMute(boolean mvMute);

  boolean isMvMute();

  void setSceneDetailData(SceneDetailData value);

  void clearSceneData();

  boolean isSampleRateEnabled();

  int getVipStatus();

  void setLayoutEffect(String layourEffect);

  void setLyricWidth(int width);

  void setShowGuide(boolean isShow);

  void setSex(String sex);

  String getSex();

  void clearMainMenu();

  /**
   * clearBackupData, clearVipSetting, clearSettingInfo, clearMainMenu and clearMvStateInfo each
   * drop one cached server response. None of them touches the others.
   */
  void clearBackupData();

  void clearVipSetting();

  boolean isShowGuide();

  void setSampleRate(int sample);

  void clearSettingInfo();

  void setArea(String area);

  String getLayoutEffect();

  void setSignDate(String date);

  void setShareTitle(String shareTitle);

  /**
   * Both arguments are strings, and the result is a URL string.
   */
  String getWebUrl(String web, String dbl);

  void setPlayQuality(String value);

  boolean isLyricsShown();

  @Deprecated
  void registerObserver(String key, Observer observer);

  void setSongTotal(int total);

  void setLockState(int isLock);

  void setBackupData(BackupDataInfoResponse.BackupBean value);

  void setKaraokeEnabled(boolean b);

  void setSource(String source);

  /**
   * Sets the default bit rate and the 320 variant together with one enable flag, so the two stay
   * consistent.
   */
  void setBitRate(String bit, String bit320, boolean enable);

  String getSortType(String sort);

  boolean isKaraokeEnabled();

  boolean isLocked();

  /**
   * Records a jump target as source, an integer href and a message, all in one call.
   */
  void setJumpInfo(String source, int href, String msg);

  MainMenuHttpResponse getMainMenu();

  void setCheckState(String bt, String isChecked);

  String getSource();

  boolean isLyricsFollow();

  void clearSource();

  void setTurning(boolean isTurning);

  boolean isTurning();

  void setMvStateInfo(MvStateInfoResponse.DataBean dataBean);

  String getShareTitle();

  int getLockState();

  void setMvTotal(int total);

  void setCacheTime(long value);

  void clearShareTitle();

  void setChecked(String key, boolean isChecked);

  void setHotSearch(String hotSearch);

  PlayerDetailData getPlayerDetailData();

  void setCacheLyric(String isCacheLyric);

  void setKeyCode(int k);

  String getHotSearch();

  void clearHotSearch();

  int getSongTotal();

  void setLoopEnabled(boolean value);

  /**
   * Access token, token and refresh token each have their own setter, getter and clear. Clearing
   * one does not clear the others through this interface.
   */
  void setAccessToken(String token);

  boolean isLoopEnabled();

  List<String> getHotSearchList();

  void setShuffleEnabled(boolean value);

  void setFullScreen(boolean value);

  void setLyricsShown(boolean isLyrics);

  List<String> getRecentSearches();

  boolean isShuffleEnabled();

  String getAccessToken();

  String getPlayQuality();

  boolean isKeyEnabled(int k);

  String getCacheLyric();

  void setRegion(String area);

  int getMvTotal();

  String getSortOrder(String sort);

  void setMvMode(int isMv);

  boolean isFullScreen();

  void setSourceNick(String source, String nick);

  void saveRecord(String id, String title, long value);

  void setLastPlayId(String s);

  boolean isLyricsTranslated();

  void setLyricsTranslated(boolean isLyrics);

  void setSoundEffectEnabled(boolean enable);

  void setLeader(String leader);

  List<String> getFavoriteTags();

  boolean isSoundEffectEnabled();

  boolean isNewUser();

  String getLeader();

  void setFlagValue(String isTrue);

  /**
   * Takes the token to look for as an argument, like isTokenValid.
   */
  boolean hasToken(String token);

  void clearAccessToken();

  void setElsaRexDetailData(ElsaRexDetailData ttmElsaRexSetBean);

  void clearRegion();

  boolean isMultipleSelect();

  boolean isCategoryShown();

  void setMultipleSelect(String isMultiple);

  void setAuthInfo(String access_token, String userId);

  String getRegion();

  void setLastSongName(String songName);

  String getLastSongName();

  String getSignDate();

  ElsaRexDetailData getElsaRexDetailData();

  boolean isLyricBold();

  void setPlaylistTotal(int total);

  String getTitleById(String id);

  String getWebPage(String web);

  void setCategoryShown(boolean isCategory);

  int getPlaylistTotal();

  String getArea();

  boolean isNotificationEnabled();

  int getMvMode();

  void clearLastSong();

  String getLastPlayId();

  int getKeyCode();

  boolean isFirstPlay();

  void clearRecords();

  boolean isDebugMode();

  void setDebugMode(boolean enable);

  List<String> getSongIds();

  void setUid(String uid);

  boolean isBackgroundPlay();

  String getUid();

  boolean isVipExpired();

  void setAlbumTotal(int total);

  /**
   * Returns the nested DataBean, not the whole MvStateInfoResponse.
   */
  MvStateInfoResponse.DataBean getMvStateInfo();

  void clearMvStateInfo();

  void setSongId(String songId);

  void setExpireDate(String date);

}
