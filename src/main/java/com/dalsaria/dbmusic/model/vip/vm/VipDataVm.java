/*
 * Caches VIP data loaded over HTTP: a tab list, music, KTV and upgrade-package responses, and a
 * map of responses keyed by business type. Callers fill it through the setters and read it back by
 * type or key. The class is Serializable, so every field it holds travels with it.
 */
package com.dalsaria.dbmusic.model.vip.vm;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.collection.CollectionUtils;

public class VipDataVm implements Serializable {


    private List<VipTabBean> tabBeanList;

    private VipHttpResponse musicVipData;

    private VipHttpResponse ktvVipData;

    private VipHttpResponse upgradePackageData;

    private Map<String , VipHttpResponse> dataMap = new HashMap<>();

    /**
     * Scans the list linearly and returns the first tab whose type matches, logging each
     * comparison. For tabs of types [1, 3], type 3 returns the second tab and type 2 returns null.
     * A null or empty list returns null straight away.
     */
    public VipTabBean getTabBeanByType(int type) {
        if (CollectionUtils.isEmpty(tabBeanList)) {
            return null;
        }
        for (VipTabBean tabBean : tabBeanList) {
            XLog.d("jdoe", "VipDataVm getTabBeanByType 11 type = " + type + "  bean.type = " + tabBean.getType());
            if (type == tabBean.getType()) {
                XLog.d("jdoe", "VipDataVm getTabBeanByType 22 tabBean = " + tabBean);
                return tabBean;
            }
        }
        return null;
    }


    /**
     * Only the music and KTV responses appear in the string; the tabs, the upgrade package and the
     * map are left out.
     */
    @Override
    public String toString() {
        return "VipDataVm{" +
                "musicVipData=" + musicVipData +
                ", ktvVipData=" +  ktvVipData +
                '}';
    }

    public VipHttpResponse getKtvVipData() {
        return ktvVipData;
    }

    public VipHttpResponse getMusicVipData() {
        return musicVipData;
    }


    public VipHttpResponse getUpgradePackageData() {
        return upgradePackageData;
    }

    public void setTabList(List<VipTabBean> tabBeans) {
        this.tabBeanList = tabBeans;
    }

    public void setUpgradePackageData(VipHttpResponse upgradePackageData) {
        this.upgradePackageData = upgradePackageData;
    }

    /**
     * Putting a second response under the same business type replaces the first. The return value
     * is the previous response for that key, or null if there was none.
     */
    public VipHttpResponse setVipGoodData(String businessType , VipHttpResponse vipHttpResponse) {
        return dataMap.put(businessType, vipHttpResponse);
    }

    public VipHttpResponse getVipGoodData(String businessType) {
        return dataMap.get(businessType);
    }
}
