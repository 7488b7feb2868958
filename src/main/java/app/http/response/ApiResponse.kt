/*
 * Mutable holder pairing a string response code with its string data.
 */
package app.http.response

class ApiResponse(
    var responseCode: String,
    var data: String
)
