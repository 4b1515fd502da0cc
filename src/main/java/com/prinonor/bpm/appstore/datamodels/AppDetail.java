package com.prinonor.bpm.appstore.datamodels;

import java.util.List;

/**
 * Details of one app of the app store: the list fields, the service terms (free service months,
 * guarantee, refund policy), the provider, the price list, and the detail page: UrlPath when
 * NeedUrlPath is "是" or "true", otherwise the article Content. InstanceId is the app's record id.
 */
public class AppDetail {

    private String InstanceId;
    private String Name;
    private String Logo;
    private String Desc;
    private int Price;
    private String VersionNo;
    private List<String> Tag;
    private String IsActApp;
    private int SerFreeTime;
    private String SerGuarantee;
    private String SerRefundPolicy;
    private ProviderInfoBean ProviderInfo;
    private PriceInfoBean PriceInfo;
    private String NeedUrlPath;
    private String UrlPath;
    private String Content;

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public List<String> getTag() {
        return Tag;
    }

    public void setTag(List<String> tag) {
        Tag = tag;
    }

    public String getIsActApp() {
        return IsActApp;
    }

    public void setIsActApp(String isActApp) {
        IsActApp = isActApp;
    }

    public int getSerFreeTime() {
        return SerFreeTime;
    }

    public void setSerFreeTime(int serFreeTime) {
        SerFreeTime = serFreeTime;
    }

    public String getSerGuarantee() {
        return SerGuarantee;
    }

    public void setSerGuarantee(String serGuarantee) {
        SerGuarantee = serGuarantee;
    }

    public String getSerRefundPolicy() {
        return SerRefundPolicy;
    }

    public void setSerRefundPolicy(String serRefundPolicy) {
        SerRefundPolicy = serRefundPolicy;
    }

    public ProviderInfoBean getProviderInfo() {
        return ProviderInfo;
    }

    public void setProviderInfo(ProviderInfoBean providerInfo) {
        ProviderInfo = providerInfo;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
    }

    public String getNeedUrlPath() {
        return NeedUrlPath;
    }

    public void setNeedUrlPath(String needUrlPath) {
        NeedUrlPath = needUrlPath;
    }

    public String getUrlPath() {
        return UrlPath;
    }

    public void setUrlPath(String urlPath) {
        UrlPath = urlPath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * The app's provider: logo, name, phone, e-mail, average rating and identification ("ISV" for
     * a company, anything else for a person).
     */
    public static class ProviderInfoBean {

        private String ProviderImg;
        private String ProviderName;
        private String ProviderPhone;
        private String ProviderEmail;
        private float Average;
        private String Identification;

        public String getProviderImg() {
            return ProviderImg;
        }

        public void setProviderImg(String providerImg) {
            ProviderImg = providerImg;
        }

        public String getProviderName() {
            return ProviderName;
        }

        public void setProviderName(String providerName) {
            ProviderName = providerName;
        }

        public String getProviderPhone() {
            return ProviderPhone;
        }

        public void setProviderPhone(String providerPhone) {
            ProviderPhone = providerPhone;
        }

        public String getProviderEmail() {
            return ProviderEmail;
        }

        public void setProviderEmail(String providerEmail) {
            ProviderEmail = providerEmail;
        }

        public float getAverage() {
            return Average;
        }

        public void setAverage(float average) {
            Average = average;
        }

        public String getIdentification() {
            return Identification;
        }

        public void setIdentification(String identification) {
            Identification = identification;
        }
    }

    /**
     * The price list in yuan: purchase price, annual fee and price per added user.
     */
    public static class PriceInfoBean {

        private int BuyPrice;
        private int AnnualFee;
        private int AddUserPrice;

        public int getBuyPrice() {
            return BuyPrice;
        }

        public void setBuyPrice(int buyPrice) {
            BuyPrice = buyPrice;
        }

        public int getAnnualFee() {
            return AnnualFee;
        }

        public void setAnnualFee(int annualFee) {
            AnnualFee = annualFee;
        }

        public int getAddUserPrice() {
            return AddUserPrice;
        }

        public void setAddUserPrice(int addUserPrice) {
            AddUserPrice = addUserPrice;
        }
    }
}
