/*
 * Holds one parsed version-check reply: the g/a/data envelope and a DataBean with the newest
 * version's name, a force flag, the package address and the change notes.
 */
package com.cysanix.fd_estate.main.bean;

/**
 * Response of the version check (70001): the newest version name, whether the update is forced
 * (isForce 1), where the package is downloaded and what changed.
 */
public class VersionBean {

    private int g;
    private String a;
    private DataBean data;

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Version name as text; comparing it with the installed version is left to the caller.
         * Plain string order puts "1.10" before "1.9", because '1' sorts before '9' at the third
         * character.
         */
        private String version;
        /**
         * This is an int, so a missing flag reads 0 and the update counts as optional; only 1
         * marks it as forced.
         */
        private int isForce;
        private String downloadUrl;
        private String intro;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
