/*
 * Wraps a MetadataExamples payload as message params; Gson fills the unannotated data field from
 * the JSON key of the same name under default naming.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.MetadataExamples;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

public class MetadataExampleResponse extends SMoIPMessage.Params {

    private MetadataExamples data;

    public MetadataExamples getData() {
        return data;
    }

    public void setData(MetadataExamples data) {
        this.data = data;
    }
}
