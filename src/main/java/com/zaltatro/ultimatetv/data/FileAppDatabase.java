package com.zaltatro.ultimatetv.data;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The records of the song files kept in the cache, by file key, for this run.
 */
public final class FileAppDatabase {

    private static final FileAppDatabase INSTANCE = new FileAppDatabase();

    private final KGFileDao kgFileDao = new KGFileDao();

    public static FileAppDatabase getInstance() {
        return INSTANCE;
    }

    public KGFileDao kgFileDao() {
        return kgFileDao;
    }

    public KGFileDao getFileDao() {
        return kgFileDao;
    }

    /** The file records, one per file key. */
    public static final class KGFileDao {

        private final Map<String, KGFile> files = new ConcurrentHashMap<>();

        /** Stores the record, replacing the one with the same file key. */
        public void insert(KGFile kgFile) {
            if (kgFile != null && kgFile.getFileKey() != null) {
                files.put(kgFile.getFileKey(), kgFile);
            }
        }

        public KGFile findByKey(String fileKey) {
            return fileKey == null ? null : files.get(fileKey);
        }

        /** The records of a song's files, of any quality; empty when there are none. */
        public List<KGFile> getFilesBySongId(String songId) {
            List<KGFile> result = new ArrayList<>();
            if (songId == null) {
                return result;
            }
            for (KGFile kgFile : files.values()) {
                if (songId.equals(kgFile.getSongId())) {
                    result.add(kgFile);
                }
            }
            return result;
        }
    }
}
