/*
 * Models the settings reply from an HTTP endpoint as plain Java objects that Gson fills from JSON.
 * The outer response holds one settings object under the data key. That object carries agreement
 * links, image and color strings for paid-tier screens, list-page activity banners, numeric flags
 * and several nested groups. Gson writes straight into the fields, so each @SerializedName value
 * is the wire contract and the getters and setters play no part in parsing. Only the two
 * int-to-boolean getters interpret a value; a key the server leaves out stays null for objects and
 * lists and 0 for ints.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to whatever BaseHttpResponse declares; like every class declared in
 * this file it implements Serializable.
 */
public class SettingInfoResponse extends BaseHttpResponse implements Serializable {

    private SettingInfoBean data;

    /**
     * Returns the parsed object itself, so any setter called on it changes the settings seen by
     * every other holder of this response.
     */
    public SettingInfoBean getData() {
        return data;
    }

    public void setData(SettingInfoBean data) {
        this.data = data;
    }

    /**
     * Flat holder for all settings. Java field names often differ from the JSON keys, for example
     * userProtocol is read from user_agreement_url. Renaming an annotated field is therefore
     * harmless, but renaming an unannotated one such as customerService, isShowSinger, isPlayMv or
     * reportTime changes which key it reads. Fields and accessors are interleaved in no set order,
     * which matters neither to Java nor to Gson.
     */
    public static class SettingInfoBean implements Serializable {
        @SerializedName("user_agreement_url")
        private String userProtocol;

        public String getUserProtocol() {
            return userProtocol;
        }

        public void setUserProtocol(String userProtocol) {
            this.userProtocol = userProtocol;
        }

        /**
         * Read from popTip even though the field is named vipPayTip, while the accessors use the
         * PopTip name; search for both names when tracing its uses.
         */
        @SerializedName("popTip")
        private PopTipBean vipPayTip;

        public PopTipBean getPopTip() {
            return vipPayTip;
        }

        public void setPopTip(PopTipBean vipPayTip) {
            this.vipPayTip = vipPayTip;
        }

        /**
         * Groups two tips of the same shape, one under ksing and one under tv; either can be null
         * when its key is absent, independently of the other.
         */
        public static class PopTipBean implements Serializable {
            @SerializedName("ksing")
            private ContentBean ksing;
            @SerializedName("tv")
            private ContentBean tv;

            public ContentBean getKsing() {
                return ksing;
            }

            public void setKsing(ContentBean ksing) {
                this.ksing = ksing;
            }

            public ContentBean getTv() {
                return tv;
            }

            public void setTv(ContentBean tv) {
                this.tv = tv;
            }

            /**
             * Shared shape for each tip: an image string, a title and a description, all stored
             * exactly as received.
             */
            public static class ContentBean implements Serializable {
                @SerializedName("img")
                private String img;
                @SerializedName("title")
                private String title;
                @SerializedName("desc")
                private String desc;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }


        /**
         * The four agreement URLs that follow are plain strings, each read from its own key, a KTV
         * pair beside a general pair; none is checked for being a well-formed URL.
         */
        @SerializedName("service_agreement_url")
        private String serviceAgreement;

        public String getServiceAgreement() {
            return serviceAgreement;
        }

        public void setServiceAgreement(String serviceAgreement) {
            this.serviceAgreement = serviceAgreement;
        }

        @SerializedName("renewal_agreement_url")
        private String renewalAgreement;

        public String getRenewalAgreement() {
            return renewalAgreement;
        }

        public void setRenewalAgreement(String renewalAgreement) {
            this.renewalAgreement = renewalAgreement;
        }

        @SerializedName("ktv_service_agreement_url")
        private String ktvServiceAgreement;

        public String getKtvServiceAgreement() {
            return ktvServiceAgreement;
        }

        public void setKtvServiceAgreement(String ktvServiceAgreement) {
            this.ktvServiceAgreement = ktvServiceAgreement;
        }

        @SerializedName("ktv_renewal_agreement_url")
        private String ktvRenewalAgreement;

        public String getKtvRenewalAgreement() {
            return ktvRenewalAgreement;
        }

        public void setKtvRenewalAgreement(String ktvRenewalAgreement) {
            this.ktvRenewalAgreement = ktvRenewalAgreement;
        }

        /**
         * Unannotated, so it binds to the key isShowSinger. Gson accepts a JSON number here and
         * also a quoted numeric string, so both 1 and "1" store 1. A non-numeric string makes
         * parsing of the whole response throw.
         */
        private int isShowSinger;


        /**
         * True only for exactly 1: a stored 0, 2 or -1, or a missing key (which leaves 0), all
         * give false. The setter takes the raw int, so setShowSinger(1) followed by isShowSinger()
         * gives true, and setShowSinger(2) gives false.
         */
        public boolean isShowSinger() {
            return isShowSinger == 1;
        }

        public void setShowSinger(int showSinger) {
            isShowSinger = showSinger;
        }

        /**
         * Each list-page activity banner (singer here, then music and KTV below) is four strings:
         * a switch, an image for the normal state, one for the focused state and a jump target.
         * The switch is kept as text, not a boolean. Gson turns a JSON number or boolean into its
         * string form, so a server value of 1 arrives as "1" and true as "true"; how to compare it
         * is left to callers.
         */
        @SerializedName("singerActivitySwitch")
        private String singerListAdOpen;
        @SerializedName("singerActivityImgNor")
        private String singerListAdNor;
        @SerializedName("singerActivityImgFoc")
        private String singerListAdFoc;
        @SerializedName("singerActivityJump")
        private String singerListAdJump;

        public String getSingerListAdOpen() {
            return singerListAdOpen;
        }

        public void setSingerListAdOpen(String singerListAdOpen) {
            this.singerListAdOpen = singerListAdOpen;
        }

        public String getSingerListAdNor() {
            return singerListAdNor;
        }

        public void setSingerListAdNor(String singerListAdNor) {
            this.singerListAdNor = singerListAdNor;
        }

        public String getSingerListAdFoc() {
            return singerListAdFoc;
        }

        public void setSingerListAdFoc(String singerListAdFoc) {
            this.singerListAdFoc = singerListAdFoc;
        }

        public String getSingerListAdJump() {
            return singerListAdJump;
        }

        public void setSingerListAdJump(String singerListAdJump) {
            this.singerListAdJump = singerListAdJump;
        }

        /**
         * Same four-string banner layout as the singer group, read from the musicActivity keys;
         * the switch again arrives as text.
         */
        @SerializedName("musicActivitySwitch")
        private String musicListAdOpen;
        @SerializedName("musicActivityImgNor")
        private String musicListAdNor;
        @SerializedName("musicActivityImgFoc")
        private String musicListAdFoc;
        @SerializedName("musicActivityJump")
        private String musicListAdJump;

        public String getMusicListAdOpen() {
            return musicListAdOpen;
        }

        public void setMusicListAdOpen(String musicListAdOpen) {
            this.musicListAdOpen = musicListAdOpen;
        }

        public String getMusicListAdNor() {
            return musicListAdNor;
        }

        public void setMusicListAdNor(String musicListAdNor) {
            this.musicListAdNor = musicListAdNor;
        }

        public String getMusicListAdFoc() {
            return musicListAdFoc;
        }

        public void setMusicListAdFoc(String musicListAdFoc) {
            this.musicListAdFoc = musicListAdFoc;
        }

        public String getMusicListAdJump() {
            return musicListAdJump;
        }

        public void setMusicListAdJump(String musicListAdJump) {
            this.musicListAdJump = musicListAdJump;
        }

        /**
         * Same four-string banner layout for the KTV list, read from the ktvActivity keys.
         */
        @SerializedName("ktvActivitySwitch")
        private String ktvListAdOpen;
        @SerializedName("ktvActivityImgNor")
        private String ktvListAdNor;
        @SerializedName("ktvActivityImgFoc")
        private String ktvListAdFoc;
        @SerializedName("ktvActivityJump")
        private String ktvListAdJump;

        public String getKtvListAdOpen() {
            return ktvListAdOpen;
        }

        public void setKtvListAdOpen(String ktvListAdOpen) {
            this.ktvListAdOpen = ktvListAdOpen;
        }

        public String getKtvListAdNor() {
            return ktvListAdNor;
        }

        public void setKtvListAdNor(String ktvListAdNor) {
            this.ktvListAdNor = ktvListAdNor;
        }

        public String getKtvListAdFoc() {
            return ktvListAdFoc;
        }

        public void setKtvListAdFoc(String ktvListAdFoc) {
            this.ktvListAdFoc = ktvListAdFoc;
        }

        public String getKtvListAdJump() {
            return ktvListAdJump;
        }

        public void setKtvListAdJump(String ktvListAdJump) {
            this.ktvListAdJump = ktvListAdJump;
        }

        /**
         * Values from here on are stored as received. The int fields, auditionTime among them, are
         * 0 when the server omits them, and this class applies no unit or range to them.
         */
        @SerializedName("kg_app_key")
        private String kgAppKey;
        @SerializedName("kg_pid")
        private String kgPid;
        @SerializedName("audition_time")
        private int auditionTime;
        @SerializedName("buy_ktv_mc_url")
        private String buyKtvMcUrl;
        @SerializedName("client_ip")
        @Deprecated
        private String clientIp;
        /**
         * No annotation, so the JSON key must be spelled customerService exactly for this to be
         * filled.
         */
        private String customerService;
        //获取PlayerError的图片地址
        @SerializedName("tvErrorBg")
        private String playerErrorImg;
        /**
         * Prompt images are split by login state: one pair for audition and one pair for MV trial,
         * plus a logout image. Choosing the logged-in or logged-out variant is left to callers.
         */
        @SerializedName("loginAuditionImg")
        private String loginAuditionImg;
        @SerializedName("notLoginAuditionImg")
        private String notLoginAuditionImg;
        @SerializedName("loginTryMvImg")
        private String loginTryMvImg;
        @SerializedName("logoutImg")
        private String logoutImg;
        @SerializedName("notLoginTryMvImg")
        private String notLoginTryMvImg;
        /**
         * Paid-tier styling comes in a music set and a KTV set. Each set has a background and a
         * text color for the Vip and NoVip cases, plus a subtitle. Colors stay strings and are not
         * parsed into color values here.
         */
        @SerializedName("musicVipByVipBg")
        private String musicVipByVipBg;
        @SerializedName("musicVipByNoVipBg")
        private String musicVipByNoVipBg;
        @SerializedName("musicVipByVipTextColor")
        private String musicVipByVipTextColor;
        @SerializedName("musicVipByNoVipTextColor")
        private String musicVipByNoVipTextColor;
        @SerializedName("musicVipSubTitle")
        private String musicVipSubTitle;
        @SerializedName("ktvVipByVipBg")
        private String ktvVipByVipBg;
        @SerializedName("ktvVipByNoVipBg")
        private String ktvVipByNoVipBg;
        @SerializedName("ktvVipByVipTextColor")
        private String ktvVipByVipTextColor;
        @SerializedName("ktvVipByNoVipTextColor")
        private String ktvVipByNoVipTextColor;
        @SerializedName("ktvVipSubTitle")
        private String ktvVipSubTitle;

        /**
         * The atmosphereListen object maps onto PlayStyleDefaultBean and stays null if the key is
         * missing, so callers must check it before reading defaults from it.
         */
        @SerializedName("atmosphereListen")
        private PlayStyleDefaultBean playStyleDefaultInfo;

        /**
         * A missing or null ktv_gift key gives a null list rather than an empty one, while []
         * gives an empty list.
         */
        @SerializedName("ktv_gift")
        private List<GiftBean> giftBeans;
        /**
         * Each agreement below is its own name-and-url class. Gson picks the class from the
         * field's declared type, so the JSON object under each key only needs name and url
         * members. Several keys are spelled agreemeent, and they must stay exactly as the server
         * sends them or the field remains null.
         */
        @SerializedName("dalsaria_user_agreement")
        private DalsariaUserAgreementBean dalsariaProtocol;
        @SerializedName("kugou_tvuser_server_agreemeent")
        private KugouTvUserAgreementBean kugouTvUserAgreementBean;
        @SerializedName("kugou_privacy_agreemeent")
        private KugouPrivacyAgreemeentBean kugouPrivacy;
        @SerializedName("kugo_user_agreement")
        private KugoUserAgreementBean kugouProtocol;
        @SerializedName("kugou_children_privacy_agreemeent")
        private KugouChildrenAgreementBean kugouChildrenAgreementBean;
        /**
         * Unlike the music and KTV groups, only a NoVip background is read for this live case.
         */
        @SerializedName("liveVipByNoVipBg")
        private String liveVipByNoVipBg;
        /**
         * Feedback link and feedback text are plain strings; questionCommon holds
         * QuestionCommonBean entries and is null when absent.
         */
        @SerializedName("question_feedback_url")
        private String questionUrl;
        @SerializedName("question_feedback_words")
        private String questionDesc;
        @SerializedName("question_common")
        private List<QuestionCommonBean> questionCommon;
        /**
         * Null when the registration key is missing; otherwise holds number, icp and icpAddress.
         */
        @SerializedName("registration")
        private RegistrationBean registration;
        /**
         * Unannotated int read from the key isPlayMv; isPlayMv() turns it into a boolean with the
         * same exactly-1 rule as isShowSinger.
         */
        private int isPlayMv;
        /**
         * Kept as a raw int with no boolean accessor, so callers compare the number themselves; 0
         * when absent.
         */
        @SerializedName("aiDjPaywall")
        private int aiDjPaywall;
        @SerializedName("playlist_import_url")
        private String songListImport;
        /**
         * Both lists hold WelcomeStatementBean entries read from different keys, and each is null
         * when its key is absent.
         */
        @SerializedName("prefecture_copywrite")
        private List<WelcomeStatementBean> prefecture;
        @SerializedName("recommend_playlist")
        private List<WelcomeStatementBean> recommendedSongList;
        /**
         * Unannotated, so it binds to reportTime; 0 when missing.
         */
        private int reportTime;
        /**
         * The initializer runs through the implicit no-argument constructor, which Gson uses when
         * one exists, so an absent agreementCode reads as 0, the same as any unset int.
         */
        @SerializedName("agreementCode")
        private int agreementCode = 0;
        /**
         * Read from activeCodeUrl although the field is named activationCode.
         */
        @SerializedName("activeCodeUrl")
        private String activationCode;

        public String getActivationCode() {
            return activationCode;
        }

        /**
         * Unlike the other setters it returns this, so calls can be chained, e.g.
         * bean.setActivationCode(url).setReportTime(30). Tools that follow the JavaBeans
         * convention expect void setters and may not treat it as a property setter.
         */
        public SettingInfoBean setActivationCode(String activationCode) {
            this.activationCode = activationCode;
            return this;
        }

        public String getSongListImport() {
            return songListImport;
        }

        public void setSongListImport(String songListImport) {
            this.songListImport = songListImport;
        }

        public List<WelcomeStatementBean> getPrefecture() {
            return prefecture;
        }

        public void setPrefecture(List<WelcomeStatementBean> prefecture) {
            this.prefecture = prefecture;
        }

        public List<WelcomeStatementBean> getRecommendedSongList() {
            return recommendedSongList;
        }

        public void setRecommendedSongList(List<WelcomeStatementBean> recommendedSongList) {
            this.recommendedSongList = recommendedSongList;
        }

        public int getReportTime() {
            return reportTime;
        }

        public void setReportTime(int reportTime) {
            this.reportTime = reportTime;
        }

        /**
         * open_push is kept as an int; getOpenPush returns it unchanged, 0 when absent.
         */
        @SerializedName("open_push")
        private int openPush;

        /**
         * Null when punchInActivitySetting is absent, so check it before reading salt or enabled.
         */
        @SerializedName("punchInActivitySetting")
        private PunchInActivityBean punchInActivitySetting;

        /**
         * Pairs a salt string with an enabled flag, both read from keys with the same names as the
         * fields.
         */
        public static class PunchInActivityBean implements Serializable {
            @SerializedName("activitySalt")
            private String activitySalt;
            /**
             * A Boolean wrapper, so a missing key gives null rather than false.
             */
            @SerializedName("enabled")
            private Boolean enabled;

            public String getActivitySalt() {
                return activitySalt;
            }

            public void setActivitySalt(String activitySalt) {
                this.activitySalt = activitySalt;
            }

            /**
             * Returns the wrapper as stored; unboxing it into a boolean throws
             * NullPointerException when it is null, while Boolean.TRUE.equals(getEnabled()) treats
             * null as off.
             */
            public Boolean getEnabled() {
                return enabled;
            }

            public void setEnabled(Boolean enabled) {
                this.enabled = enabled;
            }
        }

        public PunchInActivityBean getPunchInActivitySetting() {
            return punchInActivitySetting;
        }

        public void setPunchInActivitySetting(PunchInActivityBean punchInActivitySetting) {
            this.punchInActivitySetting = punchInActivitySetting;
        }

        public int getOpenPush() {
            return openPush;
        }

        public int getAgreementCode() {
            return agreementCode;
        }

        public void setAgreementCode(int agreementCode) {
            this.agreementCode = agreementCode;
        }

        public void setOpenPush(int openPush) {
            this.openPush = openPush;
        }

        public RegistrationBean getRegistration() {
            return registration;
        }

        public void setRegistration(RegistrationBean registration) {
            this.registration = registration;
        }

        /**
         * Returns the raw int with no mapping; a missing aiDjPaywall key gives 0.
         */
        public int getAiDjPaywall() {
            return aiDjPaywall;
        }

        public void setAiDjPaywall(int aiDjPaywall) {
            this.aiDjPaywall = aiDjPaywall;
        }

        /**
         * Registration record whose three values are strings stored exactly as received.
         */
        public static class RegistrationBean implements Serializable {
            @SerializedName("number")
            private String number;

            @SerializedName("icp")
            private String icp;

            @SerializedName("icpAddress")
            private String icpAddress;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getIcp() {
                return icp;
            }

            public void setIcp(String icp) {
                this.icp = icp;
            }

            public String getIcpAddress() {
                return icpAddress;
            }

            public void setIcpAddress(String icpAddress) {
                this.icpAddress = icpAddress;
            }

        }

        /**
         * Returns true only when the stored int is exactly 1: 1 gives true, while 0 or a missing
         * key gives false.
         */
        public boolean isPlayMv() {
            return isPlayMv == 1;
        }

        public void setPlayMv(int playMv) {
            isPlayMv = playMv;
        }

        /**
         * Returns the list itself, null when question_common is absent.
         */
        public List<QuestionCommonBean> getQuestionCommon() {
            return questionCommon;
        }

        public void setQuestionCommon(List<QuestionCommonBean> questionCommon) {
            this.questionCommon = questionCommon;
        }

        public KugouChildrenAgreementBean getKugouChildrenAgreementBean() {
            return kugouChildrenAgreementBean;
        }

        public void setKugouChildrenAgreementBean(KugouChildrenAgreementBean kugouChildrenAgreementBean) {
            this.kugouChildrenAgreementBean = kugouChildrenAgreementBean;
        }

        /**
         * Has the same name-and-url shape as the four other agreement classes in this file, but
         * each is a distinct type, so one cannot be assigned to another's field.
         */
        public static class KugouChildrenAgreementBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same name-and-url shape; the settings object stores it in dalsariaProtocol.
         */
        public static class DalsariaUserAgreementBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same name-and-url shape; the settings object stores it in kugouPrivacy.
         */
        public static class KugouPrivacyAgreemeentBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same name-and-url shape; the settings object stores it in kugouTvUserAgreementBean.
         */
        public static class KugouTvUserAgreementBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }


        /**
         * viperSoundKey is declared further down; Java allows the accessor to appear before the
         * field.
         */
        public String getViperSoundKey() {
            return viperSoundKey;
        }

        public void setViperSoundKey(String viperSoundKey) {
            this.viperSoundKey = viperSoundKey;
        }

        public String getKgAppKey() {
            return kgAppKey;
        }

        public void setKgAppKey(String kgAppKey) {
            this.kgAppKey = kgAppKey;
        }

        public String getKgPid() {
            return kgPid;
        }

        public void setKgPid(String kgPid) {
            this.kgPid = kgPid;
        }

        public int getAuditionTime() {
            return auditionTime;
        }

        public void setAuditionTime(int auditionTime) {
            this.auditionTime = auditionTime;
        }

        public String getBuyKtvMcUrl() {
            return buyKtvMcUrl;
        }

        public void setBuyKtvMcUrl(String buyKtvMcUrl) {
            this.buyKtvMcUrl = buyKtvMcUrl;
        }

        /**
         * Returns the client_ip value, null when that key is absent.
         */
        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getCustomerService() {
            return customerService;
        }

        public void setCustomerService(String customerService) {
            this.customerService = customerService;
        }

        public String getPlayerErrorImg() {
            return playerErrorImg;
        }

        public void setPlayerErrorImg(String playerErrorImg) {
            this.playerErrorImg = playerErrorImg;
        }

        public String getLoginAuditionImg() {
            return loginAuditionImg;
        }

        public void setLoginAuditionImg(String loginAuditionImg) {
            this.loginAuditionImg = loginAuditionImg;
        }

        public String getNotLoginAuditionImg() {
            return notLoginAuditionImg;
        }

        public void setNotLoginAuditionImg(String notLoginAuditionImg) {
            this.notLoginAuditionImg = notLoginAuditionImg;
        }

        public String getLoginTryMvImg() {
            return loginTryMvImg;
        }

        public void setLoginTryMvImg(String loginTryMvImg) {
            this.loginTryMvImg = loginTryMvImg;
        }

        public String getLogoutImg() {
            return logoutImg;
        }

        public void setLogoutImg(String logoutImg) {
            this.logoutImg = logoutImg;
        }

        public String getNotLoginTryMvImg() {
            return notLoginTryMvImg;
        }

        public void setNotLoginTryMvImg(String notLoginTryMvImg) {
            this.notLoginTryMvImg = notLoginTryMvImg;
        }

        public String getMusicVipByVipBg() {
            return musicVipByVipBg;
        }

        public void setMusicVipByVipBg(String musicVipByVipBg) {
            this.musicVipByVipBg = musicVipByVipBg;
        }

        public String getMusicVipByNoVipBg() {
            return musicVipByNoVipBg;
        }

        public void setMusicVipByNoVipBg(String musicVipByNoVipBg) {
            this.musicVipByNoVipBg = musicVipByNoVipBg;
        }

        public String getMusicVipByVipTextColor() {
            return musicVipByVipTextColor;
        }

        public void setMusicVipByVipTextColor(String musicVipByVipTextColor) {
            this.musicVipByVipTextColor = musicVipByVipTextColor;
        }

        public String getMusicVipByNoVipTextColor() {
            return musicVipByNoVipTextColor;
        }

        public void setMusicVipByNoVipTextColor(String musicVipByNoVipTextColor) {
            this.musicVipByNoVipTextColor = musicVipByNoVipTextColor;
        }

        public String getMusicVipSubTitle() {
            return musicVipSubTitle;
        }

        public void setMusicVipSubTitle(String musicVipSubTitle) {
            this.musicVipSubTitle = musicVipSubTitle;
        }

        public String getKtvVipByVipBg() {
            return ktvVipByVipBg;
        }

        public void setKtvVipByVipBg(String ktvVipByVipBg) {
            this.ktvVipByVipBg = ktvVipByVipBg;
        }

        public String getKtvVipByNoVipBg() {
            return ktvVipByNoVipBg;
        }

        public void setKtvVipByNoVipBg(String ktvVipByNoVipBg) {
            this.ktvVipByNoVipBg = ktvVipByNoVipBg;
        }

        public String getKtvVipByVipTextColor() {
            return ktvVipByVipTextColor;
        }

        public void setKtvVipByVipTextColor(String ktvVipByVipTextColor) {
            this.ktvVipByVipTextColor = ktvVipByVipTextColor;
        }

        public String getKtvVipByNoVipTextColor() {
            return ktvVipByNoVipTextColor;
        }

        public void setKtvVipByNoVipTextColor(String ktvVipByNoVipTextColor) {
            this.ktvVipByNoVipTextColor = ktvVipByNoVipTextColor;
        }

        public String getKtvVipSubTitle() {
            return ktvVipSubTitle;
        }

        public void setKtvVipSubTitle(String ktvVipSubTitle) {
            this.ktvVipSubTitle = ktvVipSubTitle;
        }

        public PlayStyleDefaultBean getPlayStyleDefaultInfo() {
            return playStyleDefaultInfo;
        }

        public void setPlayStyleDefaultInfo(PlayStyleDefaultBean playStyleDefaultInfo) {
            this.playStyleDefaultInfo = playStyleDefaultInfo;
        }

        /**
         * Default play-style choices: a guide list plus four strings read from elsaRex,
         * atmosphereListenSign, player and sence. The key sence must keep that spelling for
         * sceneDefaultId to be filled.
         */
        public static class PlayStyleDefaultBean implements Serializable {
            /**
             * Unannotated, so it binds to the key guide; null when that key is absent.
             */
            private List<GuideBean> guide;
            @SerializedName("elsaRex")
            private String elsaRexDefaultId;
            /**
             * Stored as whatever string the key holds; no hashing or comparison happens in this
             * class.
             */
            @SerializedName("atmosphereListenSign")
            private String playStyleVersionMd5;
            @SerializedName("player")
            private String playerDefaultId;
            @SerializedName("sence")
            private String sceneDefaultId;

            public List<GuideBean> getGuide() {
                return guide;
            }

            public void setGuide(List<GuideBean> guide) {
                this.guide = guide;
            }

            public String getElsaRexDefaultId() {
                return elsaRexDefaultId;
            }

            public void setElsaRexDefaultId(String elsaRexDefaultId) {
                this.elsaRexDefaultId = elsaRexDefaultId;
            }

            public String getPlayStyleVersionMd5() {
                return playStyleVersionMd5;
            }

            public void setPlayStyleVersionMd5(String playStyleVersionMd5) {
                this.playStyleVersionMd5 = playStyleVersionMd5;
            }

            public String getPlayerDefaultId() {
                return playerDefaultId;
            }

            public void setPlayerDefaultId(String playerDefaultId) {
                this.playerDefaultId = playerDefaultId;
            }

            public String getSceneDefaultId() {
                return sceneDefaultId;
            }

            public void setSceneDefaultId(String sceneDefaultId) {
                this.sceneDefaultId = sceneDefaultId;
            }

            /**
             * Guide entry with an image, a title and a subtitle. No field is annotated, so the
             * keys must match the field names exactly, including the capital T in subTitle.
             */
            public static class GuideBean implements Serializable {
                private String img;
                private String subTitle;
                private String title;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Returns the list itself, so a caller that edits it changes what every other holder of
         * this settings object sees.
         */
        public List<GiftBean> getGiftBeans() {
            return giftBeans;
        }

        public void setGiftBeans(List<GiftBean> giftBeans) {
            this.giftBeans = giftBeans;
        }


        public String getLiveVipByNoVipBg() {
            return liveVipByNoVipBg;
        }

        public KugoUserAgreementBean getKugouProtocol() {
            return kugouProtocol;
        }

        public void setKugouProtocol(KugoUserAgreementBean kugouProtocol) {
            this.kugouProtocol = kugouProtocol;
        }

        public void setLiveVipByNoVipBg(String liveVipByNoVipBg) {
            this.liveVipByNoVipBg = liveVipByNoVipBg;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }

        public void setQuestionDesc(String questionDesc) {
            this.questionDesc = questionDesc;
        }

        /**
         * Declared after its accessors; read from viper_sound_key.
         */
        @SerializedName("viper_sound_key")
        private String viperSoundKey;

        /**
         * Read from login_bg although the field is named loginBackground.
         */
        @SerializedName("login_bg")
        private String loginBackground;


        public String getLoginAuditionJump() {
            return loginAuditionJump;
        }

        public void setLoginAuditionJump(String loginAuditionJump) {
            this.loginAuditionJump = loginAuditionJump;
        }

        /**
         * A jump target kept as text, like the banner jump fields, and null when absent.
         */
        @SerializedName("loginAuditionJump")
        private String loginAuditionJump;

        public String getLoginBackground() {
            return loginBackground;
        }

        public void setLoginBackground(String loginBackground) {
            this.loginBackground = loginBackground;
        }

        public KugouTvUserAgreementBean getKugouTvUserAgreementBean() {
            return kugouTvUserAgreementBean;
        }

        public void setKugouTvUserAgreementBean(KugouTvUserAgreementBean kugouTvUserAgreementBean) {
            this.kugouTvUserAgreementBean = kugouTvUserAgreementBean;
        }

        public KugouPrivacyAgreemeentBean getKugouPrivacy() {
            return kugouPrivacy;
        }

        public void setKugouPrivacy(KugouPrivacyAgreemeentBean kugouPrivacy) {
            this.kugouPrivacy = kugouPrivacy;
        }

        public DalsariaUserAgreementBean getDalsariaProtocol() {
            return dalsariaProtocol;
        }

        public void setDalsariaProtocol(DalsariaUserAgreementBean dalsariaProtocol) {
            this.dalsariaProtocol = dalsariaProtocol;
        }

        /**
         * The fifth name-and-url agreement class, filled through kugouProtocol from the
         * kugo_user_agreement key. Only the key spelling must match the server; the class and
         * field names can change freely.
         */
        public static class KugoUserAgreementBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
