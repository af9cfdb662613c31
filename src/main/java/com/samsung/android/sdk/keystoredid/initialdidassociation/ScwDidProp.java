/*
 * Groups string constants into two nested holders: every Params value starts with "params_" and
 * every Methods value with "method_", so no value in one group equals one in the other. As
 * compile-time constants they are copied into the classes that use them, so a changed literal
 * reaches only recompiled code.
 */
package com.samsung.android.sdk.keystoredid.initialdidassociation;

public class ScwDidProp {
    /**
     * Each value is the constant name in lower case with a "params_" prefix; for example,
     * METADATA_HANDLE gives "params_metadata_handle".
     */
    public static class Params {
        public static final String STORAGE_HANDLE = "params_storage_handle";
        public static final String CREDENTIAL_JSON = "params_credential_json";
        public static final String QUERY_JSON = "params_query_json";
        public static final String OPTIONS_JSON = "params_options_json";
        public static final String TYPE = "params_type";
        public static final String VALUE = "params_value";
        public static final String NAME = "params_name";
        public static final String TAGS = "params_tags";
        public static final String CONFIG = "params_config";
        public static final String RECORD_HANDLE = "params_record_handle";
        public static final String SEARCH_HANDLE = "params_search_handle";

        public static final String METADATA_HANDLE = "params_metadata_handle";

        /**
         * "params_metadata" is a prefix of METADATA_HANDLE's value, so the two can be told apart
         * only by comparing whole strings.
         */
        public static final String METADATA = "params_metadata";
    }

    /**
     * Follows the same pattern with a "method_" prefix; for example, FREE_STORAGE_METADATA gives
     * "method_free_storage_metadata".
     */
    public static class Methods {
        public static final String OPEN_DB = "method_open_db";
        public static final String CREATE_DB = "method_create_db";
        public static final String ADD_RECORD = "method_add_record";

        public static final String SET_STORAGE_METADATA = "method_set_storage_metadata";
        /**
         * "method_get_record" is a prefix of the four GET_RECORD_* values that follow, so telling
         * them apart needs the whole string.
         */
        public static final String GET_RECORD = "method_get_record";

        public static final String GET_RECORD_TAGS = "method_get_record_tags";
        public static final String GET_RECORD_ID = "method_get_record_id";
        public static final String GET_RECORD_VALUE = "method_get_record_value";
        public static final String GET_RECORD_TYPE = "method_get_record_type";
        public static final String UPDATE_RECORD_VALUE = "method_update_record_value";
        public static final String UPDATE_RECORD_TAGS = "method_update_record_tags";
        public static final String ADD_RECORD_TAGS = "method_add_record_tags";
        public static final String DELETE_RECORD_TAGS = "method_delete_record_tags";
        public static final String DELETE_RECORD = "method_delete_record";
        public static final String SEARCH_RECORDS = "method_search_records";
        public static final String FETCH_SEARCH_NEXT_RECORD = "method_fetch_search_next_record";
        public static final String SEARCH_ALL_RECORDS = "method_search_all_records";
        public static final String FREE_RECORD = "method_free_record";
        public static final String FREE_SEARCH = "method_free_search";
        public static final String GET_SEARCH_TOTAL_COUNT = "method_get_search_total_count";
        public static final String CLOSE_DB = "method_close_db";
        /**
         * Likewise, "method_delete" is the start of the DELETE_RECORD and DELETE_RECORD_TAGS
         * values.
         */
        public static final String DELETE = "method_delete";
        public static final String GET_STORAGE_METADATA = "method_get_storage_metadata";
        /**
         * GET_VALUE ("method_get_value") is a separate name from GET_RECORD_VALUE
         * ("method_get_record_value").
         */
        public static final String GET_VALUE = "method_get_value";
        public static final String FREE_STORAGE_METADATA = "method_free_storage_metadata";
    }
}
