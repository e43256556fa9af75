/*
 * Suspend DAO for books and their pages, images and recordings, keyed by a book's local id plus a
 * page number. Writes to a page can reset is_synced, which the count and list queries read back.
 * next_seq is a per-book counter that callers read with getBookNextDotSeq and then advance with
 * updateBookNextDotSeq.
 */
package cn.norraria.pen.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookRecordingEntity
import java.util.Date

@Dao
interface BookDao {

    /**
     * Returns an empty list when no book has this type.
     */
    @Query("SELECT * FROM b_book WHERE type = :type")
    suspend fun getAllBooks(type: Int): List<BookEntity>

    /**
     * Returns the SQLite rowid of the inserted book.
     */
    @Insert
    suspend fun createBook(bookEntity: BookEntity): Long

    @Update
    suspend fun updateBook(book: BookEntity)

    @Insert
    suspend fun createBookPage(bookPageEntity: BookPageEntity)

    @Update
    suspend fun updateBookPage(bookPageEntity: BookPageEntity)

    @Insert
    suspend fun createBookImage(bookImageEntity: BookImageEntity): Long

    @Delete
    suspend fun deletePageImage(image: BookImageEntity)

    @Update
    suspend fun updateBookImage(bookImageEntity: BookImageEntity)

    @Insert
    suspend fun createBookRecording(recordingEntity: BookRecordingEntity): Long

    @Delete
    suspend fun deletePageRecording(recordingEntity: BookRecordingEntity)

    @Update
    suspend fun updateBookRecording(recordingEntity: BookRecordingEntity)

    @Query("SELECT * FROM b_image WHERE book_id = :bookId AND page = :page")
    suspend fun findBookImages(bookId: Long, page: Int): List<BookImageEntity>

    /**
     * Deletes no rows: it moves every image on this book page to book 0, page 0, so they no longer
     * match findBookImages for it. For example, images at book 5 page 3 end up at 0/0.
     */
    @Query("UPDATE b_image set book_id = 0, page = 0 WHERE book_id = :localBookId AND page = :page")
    suspend fun deleteAllPageImages(localBookId: Long, page: Int)

    @Query("SELECT * FROM b_recording WHERE book_id = :bookId AND page = :page")
    suspend fun findPageRecordings(bookId: Long, page: Int): List<BookRecordingEntity>

    /**
     * Detaches recordings the same way as images, by moving them to book 0, page 0.
     */
    @Query("UPDATE b_recording set book_id = 0, page = 0 WHERE book_id = :localBookId AND page = :page")
    suspend fun deleteAllPageRecordings(localBookId: Long, page: Int)

    /**
     * Covers every page of the book whose rows still have got = 0.
     */
    @Query("SELECT * FROM b_image WHERE book_id = :bookId AND got = 0")
    suspend fun findBookImagesToDownload(bookId: Long): List<BookImageEntity>

    @Query("SELECT * FROM b_recording WHERE book_id = :bookId AND got = 0")
    suspend fun findBookRecordingsToDownload(bookId: Long): List<BookRecordingEntity>

    /**
     * Returns null when no book has this local id.
     */
    @Query("SELECT * FROM b_book WHERE local_id = :localId")
    suspend fun findBookByLocalId(localId: Long): BookEntity?

    @Query("SELECT * FROM b_book WHERE remote_id = :remoteId AND type = :type")
    suspend fun findBookByRemoteIdAndType(remoteId: Long, type: Int): BookEntity?

    @Query("DELETE FROM b_book WHERE local_id = :localId")
    suspend fun deleteBookByLocalId(localId: Long)

    /**
     * If several books share the name and type, Room returns only the first matching row.
     */
    @Query("SELECT * FROM b_book WHERE type = :type AND name = :name")
    suspend fun findBookByNameAndType(name: String, type: Int): BookEntity?

    @Query("SELECT * FROM b_page WHERE book_local_id = :bookId ORDER BY page")
    suspend fun findBookPagesByBookId(bookId: Long): List<BookPageEntity>

    /**
     * Orders by last_modified, so the page touched least recently comes first.
     */
    @Query("SELECT * FROM b_page WHERE book_local_id = :bookId ORDER BY last_modified")
    suspend fun findBookPagesOrderByTime(bookId: Long): List<BookPageEntity>

    /**
     * Room binds the Boolean as 1 or 0, matching how it stores is_synced.
     */
    @Query("SELECT count(*) FROM b_page WHERE book_local_id = :bookId AND is_synced = :isSynced")
    suspend fun findPageCountBySyncStatus(bookId: Long, isSynced: Boolean): Int

    /**
     * Returns only page numbers, highest row id first.
     */
    @Query("SELECT page FROM b_page WHERE book_local_id = :bookId AND is_synced = :isSynced order by id desc")
    suspend fun findAllPageBySyncStatus(bookId: Long, isSynced: Boolean): List<Int>

    /**
     * Deletes by book and page number, while the overload below deletes by the entity's primary
     * key.
     */
    @Query("DELETE FROM b_page WHERE book_local_id = :bookId AND page = :page")
    suspend fun deleteBookPage(bookId: Long, page: Int)

    @Delete
    suspend fun deleteBookPage(pageEntity: BookPageEntity)

    /**
     * Returns null when the page has no row.
     */
    @Query("SELECT * FROM b_page WHERE book_local_id = :bookId AND page = :page")
    suspend fun findBookPage(bookId: Long, page: Int): BookPageEntity?

    @Query("UPDATE b_page SET has_strokes = 1, last_modified = :time, is_synced = 0 WHERE book_local_id = :bookId AND page = :page")
    suspend fun onAddDotToPage(bookId: Long, page: Int, time: Date)

    //判断某页是否同步，有其它操作时，需要将当前页的同步状态设置为未同步false
    @Query("UPDATE b_page SET is_synced = :isSynced WHERE book_local_id = :bookId AND page = :page")
    suspend fun updateBookPageSyncStatus(bookId: Long, page: Int, isSynced: Boolean)

    @Query("UPDATE b_book SET remote_id = :remoteId WHERE local_id = :localId")
    suspend fun updateBookRemoteId(localId: Long, remoteId: Long)

    @Query("UPDATE b_book SET show_mark = :showMark WHERE local_id = :localId")
    suspend fun updateBookShowMark(localId: Long, showMark: Boolean)

    /**
     * The read and the advance are separate statements. For example, reading 100 and then calling
     * updateBookNextDotSeq with 5 makes the next read return 105.
     */
    @Query("SELECT next_seq FROM b_book WHERE local_id = :localId")
    suspend fun getBookNextDotSeq(localId: Long): Long

    /**
     * A negative count moves the counter backwards.
     */
    @Query("UPDATE b_book SET next_seq = next_seq + :count WHERE local_id = :localId")
    suspend fun updateBookNextDotSeq(localId: Long, count: Int)

    /**
     * Adds exactly one per call, whatever the current value.
     */
    @Query("UPDATE b_book SET sync_version = sync_version + 1 WHERE local_id = :localId")
    suspend fun updateBookSyncVersion(localId: Long)

    @Query("SELECT COUNT(*) FROM b_page WHERE book_local_id = :bookId")
    suspend fun getBookPageCount(bookId: Long): Int

    /**
     * Wraps tag in % wildcards, so any substring matches, and % or _ inside tag also act as
     * wildcards. A null tag makes the pattern null, so no rows match.
     */
    @Query("SELECT * FROM b_page where tags like '%' || :tag || '%' ")//支持模糊查询
    suspend fun searchBookPagesByTag(tag: String?): List<BookPageEntity>
}
