package com.brabenor.wpt.lib.http.model.entity;

/**
 * Payload of the hot-update report response. Callers only check the envelope, so it carries no
 * fields of its own.
 */
public class ReportResult {
}
