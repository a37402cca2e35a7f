/*
 * Models the request for the random-user endpoint: the constructor installs an empty Data, and
 * toString returns the versioned endpoint path.
 */
package cn.brivovia.maso.api.model.sns_server.profile.tag;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;

@ModelRef
public class RandomUserRequest extends NGRequest<RandomUserRequest.Data> {

    public RandomUserRequest() {
        super();
        data = new Data();
    }

    public String toString() {
        // Data prints nothing, so the result is the bare path with its version.
        return "/api/sns_server.profile.tag.randomUser?ver=1.0.0" + data.toString();
    }

    @ModelRef
    public static class Data {

        public String toString() {
            return "";
        }

    }

}
