package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of OpenALPR's plate recognition (API.BASE_URL_OPENAplr), which uses lowercase keys.
 */
public class Model_OpenAlpr {

    public static class Model_OpenAlpr_Response {

        @SerializedName("error")
        @Expose
        private boolean error;

        /**
         * The plates read, the likeliest first; empty when none was read.
         */
        @SerializedName("results")
        @Expose
        private List<Result> results;

        public boolean isError() {
            return error;
        }

        public List<Result> getResults() {
            return results;
        }
    }

    public static class Result {

        @SerializedName("plate")
        @Expose
        private String plate;

        public String getPlate() {
            return plate;
        }
    }
}
