/*
 * Snapshot of the five H5 link fields as Properties, which AppContext.saveH5 merges into config.
 * getData() and every link must be non-null, because Properties rejects null values and the
 * constructor would throw.
 */
package com.cylarel.app.application;

import com.cylarel.app.bean.H5;

import java.util.Properties;

class H5Properties extends Properties {

    final AppContext context;
    final H5 h5;

    H5Properties(AppContext context, H5 h5) {
        this.context = context;
        this.h5 = h5;
        setProperty("activity", h5.getData().getActivity());
        setProperty("publicclass", h5.getData().getPublicclass());
        setProperty("myactivity", h5.getData().getMyactivity());
        setProperty("note", h5.getData().getNote());
        setProperty("protocol", h5.getData().getProtocol());
    }
}
