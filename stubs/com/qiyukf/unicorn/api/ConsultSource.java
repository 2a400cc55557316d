// Stand-in for the NetEase Qiyu customer-service SDK (com.qiyukf.unicorn), written for this app: the
// Qiyu service cannot be reached from here, so no customer-service session can be opened.
// ConsultSource: where a consultation starts from (page URI, title, custom info).
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
