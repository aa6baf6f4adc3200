package com.welrozo.web.app.systems;

import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The files of some folders of this machine as a test found them: restore() removes the files the
 * test added there, rewrites the ones it changed and removes the folders it made (when empty).
 */
class hostFiles {
	/**
	 * Each folder as given, in order; restore() lists these again to find the files added since.
	 */
	private final List<Path> folders = new ArrayList<>();
	/**
	 * Content of every regular file found at construction, keyed by path; restore() compares
	 * against these bytes.
	 */
	private final Map<Path, byte[]> files = new HashMap<>();
	private final Set<Path> made = new LinkedHashSet<>();

	hostFiles(String... folders) throws IOException {
		for (String name : folders) {
			Path folder = Paths.get(name);
			this.folders.add(folder);
			// Records the folder and each missing parent up to the first one that exists, so
			// restore() removes only folders that were not there before.
			for (Path p = folder; p != null && !Files.exists(p); p = p.getParent()) {
				made.add(p);
			}
			// Only regular files directly in the folder are kept; subfolders and their contents
			// are not.
			for (Path f : list(folder)) {
				files.put(f, Files.readAllBytes(f));
			}
		}
	}

	private static List<Path> list(Path folder) throws IOException {
		// A missing folder or a plain file lists as empty, so restore() finds nothing to delete
		// there.
		if (!Files.isDirectory(folder)) {
			return new ArrayList<>();
		}
		try (Stream<Path> s = Files.list(folder)) {
			return s.filter(Files::isRegularFile).collect(Collectors.toList());
		}
	}

	void restore() throws IOException {
		for (Path folder : folders) {
			for (Path f : list(folder)) {
				if (!files.containsKey(f)) {
					Files.delete(f);
				}
			}
		}
		for (Map.Entry<Path, byte[]> e : files.entrySet()) {
			// Writes back only a file that is gone or differs, leaving an unchanged file
			// untouched.
			if (!Files.exists(e.getKey()) || !Arrays.equals(Files.readAllBytes(e.getKey()), e.getValue())) {
				Files.write(e.getKey(), e.getValue());
			}
		}
		List<Path> dirs = new ArrayList<>(made);
		// Deepest first, e.g. a/b/c (3 names) before a/b (2), so a child is removed before its
		// parent is tried.
		dirs.sort(Comparator.comparingInt(Path::getNameCount).reversed());
		for (Path p : dirs) {
			try {
				Files.deleteIfExists(p);
			} catch (DirectoryNotEmptyException e) {
				// another user of the machine keeps files there
			}
		}
	}
}
