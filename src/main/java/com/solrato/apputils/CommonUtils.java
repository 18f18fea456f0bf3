package com.solrato.apputils;

public interface CommonUtils {


    /**
     * Base address for every endpoint below, with a trailing slash; the system property
     * solrato.server points it at another backend.
     */
    String SERVER_IP = System.getProperty("solrato.server", "https://www.challenge-app.example/");

    String PRODUCTION_URL_PERFIX = SERVER_IP;
    String URL_JSON = PRODUCTION_URL_PERFIX + "webservice/getResponse";

    /**
     * This is the same address as URL_JSON.
     */
    String FOLDER_ZIPCODE_CARDS = URL_JSON;

    String FORGOT_JSON = PRODUCTION_URL_PERFIX + "webservice/forgot_password";


}
