/*
 * Splits config.tag on commas and trims each part, dropping blanks: " a, ,b" gives [a, b].
 */
package app.text2

import app.scan.ScanConfig

fun parseTags(config: ScanConfig): List<String> =
    config.tag.split(",")
        .map { it.trim() }
        .filter { it.isNotBlank() }
