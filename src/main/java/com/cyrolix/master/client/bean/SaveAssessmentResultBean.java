/*
 * Holds one int isFinish flag from an assessment save.
 */
package com.cyrolix.master.client.bean;

public class SaveAssessmentResultBean {

    /**
     * isFinish : 1
     */

    public int isFinish;
}
