package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The school library (LibraryMainFragment): the books of a branch in "library_books", and the
 * loans to teachers in "library_issues" (issue_date, return_date, renual_date as yyyy-MM-dd;
 * status "Issued", "Renewed" or "Returned").
 */
public final class LibraryEndpoints {

    private LibraryEndpoints() {
    }

    public static void register(SchoolServer server) {
        server.on("teacherapp-library/search-book", LibraryEndpoints::searchBook);
        server.on("teacherapp-library/issued-books", LibraryEndpoints::issuedBooks);
    }

    /** JSON teacher_id, school_id, branch_id, search_text: the branch's books whose title, author or category holds the text. */
    static JsonElement searchBook(Request req, Store store) {
        if (store.teacher(req) == null) {
            return Replies.refuse("Teacher not found");
        }
        String text = req.param("search_text") == null ? "" : req.param("search_text").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return Replies.refuse("Please enter a book title, author or category");
        }
        JsonArray results = new JsonArray();
        for (JsonObject book : store.findAll("library_books", "branch_id", req.param("branch_id"))) {
            String found = (Store.str(book, "title") + "\n" + Store.str(book, "author") + "\n"
                    + Store.str(book, "category_name")).toLowerCase(Locale.ROOT);
            if (found.contains(text)) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"title", "category_name", "author", "no_of_copies"}) {
                    o.addProperty(key, Store.str(book, key));
                }
                results.add(o);
            }
        }
        if (results.size() == 0) {
            return Replies.refuse("No books found for \"" + req.param("search_text").trim() + "\"");
        }
        JsonObject reply = Replies.ok("");
        reply.add("results", results);
        return reply;
    }

    /** JSON teacher_id, school_id: the books issued to the teacher, returned ones included. */
    static JsonElement issuedBooks(Request req, Store store) {
        JsonObject teacher = store.teacher(req);
        if (teacher == null) {
            return Replies.refuse("Teacher not found");
        }
        JsonArray results = new JsonArray();
        for (JsonObject issue : store.findAll("library_issues", "teacher_id", Store.str(teacher, "teacher_id"))) {
            JsonObject book = store.find("library_books", "book_id", Store.str(issue, "book_id"));
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.str(book, "title"));
            o.addProperty("author", Store.str(book, "author"));
            for (String key : new String[]{"issue_date", "return_date", "renual_date", "status"}) {
                o.addProperty(key, Store.str(issue, key));
            }
            results.add(o);
        }
        if (results.size() == 0) {
            return Replies.refuse("No books are issued to you");
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("statuskey", "0");
        reply.add("results", results);
        return reply;
    }
}
