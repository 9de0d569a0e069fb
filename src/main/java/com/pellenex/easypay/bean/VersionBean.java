/*
 * Wraps the update-check reply. data holds the newest version string, the download link and the
 * release-note lines.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of getLatestVersion: the newest version, its download address and release notes.
 */
public class VersionBean extends DataBean {

    /**
     * Null until set, so a failed reply carries no version.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //版本号
        private String version;
        //下载地址
        private String downloadUrl;
        //更新说明
        private List<String> releaseNotes;

        /**
         * Version is plain text and is not compared here. String order differs from numeric order,
         * for example "1.10" sorts before "1.9".
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * May be null when never set. Each element is one note line.
         */
        public List<String> getReleaseNotes() {
            return releaseNotes;
        }

        public void setReleaseNotes(List<String> releaseNotes) {
            this.releaseNotes = releaseNotes;
        }
    }
}
