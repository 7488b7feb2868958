/*
 * Treats a request as having content only when content is non-blank and count is positive.
 */
package app.tags

import app.asyncrequest.AsyncLayoutRequest

internal val AsyncLayoutRequest.hasContent: Boolean
    get() {
        return !content.isBlank() && count > 0
    }
