/*
 * Exam-list response with exactly the fields of CategoriesResponse, adding none of its own.
 */
package app.melvalia.model.response;

public class ExamsResponse extends CategoriesResponse {
}
