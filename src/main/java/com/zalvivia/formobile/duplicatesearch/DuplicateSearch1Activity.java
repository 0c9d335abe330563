/*
 * Finds duplicate files under external storage and deletes the copies the user leaves checked,
 * moving through three fragments: scanning, the result list and deleting. Once storage access is
 * granted, a background thread walks every folder and narrows candidates in three passes, by byte
 * length, by an MD5 of the first 1024 bytes and by an MD5 of the whole file, posting the size of
 * found copies to the UI as it goes. Groups of two or more identical files go to the list
 * fragment; its delete button starts a second thread that removes the selected copies and ends on
 * the success screen. The inherited runningThread flag is set when each thread starts and checked
 * at several points, so work stops without further UI steps once it is false.
 */
package com.zalvivia.formobile.duplicatesearch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.zalvivia.formobile.FileBatch;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.StorageUtils;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DuplicateSearch1Activity extends ProcessingActivity {

    private FragmentManager fragmentManager;
    /**
     * All three fragments are created once and swapped into the same container, so their state and
     * listeners carry over between the steps of one run.
     */
    private FragmentDuplicateSearch1 fragment1 = new FragmentDuplicateSearch1();
    private FragmentDuplicateSearch2 fragment2 = new FragmentDuplicateSearch2();
    private FragmentDuplicateSearch3 fragment3 = new FragmentDuplicateSearch3();

    /**
     * Megabytes of duplicate copies last shown by the scan counter; it only grows, so each
     * animation runs from this value up to the new larger total.
     */
    private int totalSizeFound = 0;

    /**
     * Bound to the main looper, so delayed steps posted from the worker threads run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing while runningThread is false. The transaction is executed at once so fragment3
     * is attached before the worker thread starts sending it progress.
     */
    private void delete() {
        if (!runningThread)
            return;
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_start, R.anim.fragment_slide_finish, R.anim.fragment_slide_end, R.anim.fragment_slide_return)
                .replace(R.id.container, fragment3).commitAllowingStateLoss();

        fragmentManager.executePendingTransactions();

        new Thread(
                () -> deleteFilesInBackground()).start();
    }

    private void onDeleteClick(View v) {
        delete();
    }

    private void postProgress(int counter, int size) {
        // The scan calls this from its worker thread, so the size is handed to updateSizeCounter
        // on the UI thread.
        runOnUiThread(
                () -> updateSizeCounter(size));
    }

    private void deleteFilesInBackground() {

        runningThread = true;

        // The selected files are fetched once from the list fragment, before any deletion starts.
        List<File> filesToDelete = fragment2.toDelete();

        int total = filesToDelete.size();

        int fileNumber = 1;
        for (File file : filesToDelete) {
            final int currentNumber = fileNumber;
            if (!runningThread) {
                return;
            }
            // Percent done after this file, in integer math: with 3 files the steps are 33, 66 and
            // 100. The loop body never runs on an empty list, so total is never 0 here.
            final int progress = fileNumber * 100 / total;

            runOnUiThread(() -> {
                fragment3.animateCounter(progress);
                fragment3.setStatus(getString(R.string.deleting_duplicates, currentNumber, total));
            });
            file.delete();
            try {
                // Sleeps 5 ms per file, so deleting 200 files takes at least one second.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fileNumber++;
        }
        if (!runningThread) {
            return;
        }
        // Both steps are timed from the end of the loop: the done animation after 1 s, then the
        // success screen and finish after 1.6 s.
        handler.postDelayed(() -> finishDeleteAnimation(), 1000);
        handler.postDelayed(() -> finishWithSuccess(), 1600);
    }

    /**
     * Runs on the UI thread. Equal or smaller sizes are ignored, so the counter never counts down:
     * after 12, a post of 12 does nothing and 15 animates from 12 to 15.
     */
    private void updateSizeCounter(int size) {
        if (runningThread) {
            if (size > totalSizeFound) {
                fragment1.animateCounter(totalSizeFound, size);
                totalSizeFound = size;
            }
        }
    }

    private void finishScanAnimation() {
        fragment1.animateDone();
    }

    private void showDuplicateList(StorageUtils.CleanResult duplicates) {
        if (!runningThread) {
            return;
        }
        // The transaction is executed at once so fragment2 is attached before fillList and the
        // delete listener are applied to it.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_start, R.anim.fragment_slide_finish, R.anim.fragment_slide_end, R.anim.fragment_slide_return)
                .replace(R.id.container, fragment2).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        fragment2.fillList(duplicates);

        fragment2.setOnDeleteListener(v -> onDeleteClick(v));
    }

    private void scanDuplicates() {
        runningThread = true;

        // The walk starts at the top of shared external storage; if the root cannot be listed the
        // queue starts empty and nothing is found.
        File root = Environment.getExternalStorageDirectory();

        StorageUtils.CleanResult cleanResult = new StorageUtils.CleanResult();

        // Each table is keyed by a stronger test than the last: byte length, MD5 of the first 1024
        // bytes, MD5 of the whole file. A file reaches a later pass only if its group in the
        // earlier one has two or more members.
        HashMap<Long, ArrayList<File>> sizeTable = new HashMap<>();
        HashMap<String, ArrayList<File>> hashPartialTable = new HashMap<>();
        HashMap<String, ArrayList<File>> hashTable = new HashMap<>();

        LinkedList<File> fileQueue;
        File[] files;

        // Aqui estamos preparando um arquivo raiz para registrar as pastas que estao
        // sendo analisadas

        files = root.listFiles();

        if (files != null) {
            fileQueue = new LinkedList<>(Arrays.asList(files));
        } else {
            fileQueue = new LinkedList<>();
        }

        // Breadth-first walk: folders are expanded into the queue, and a folder whose listing
        // fails is skipped.
        while (!fileQueue.isEmpty()) {

            File file = fileQueue.remove();

            // Verificando se o arquivo é uma pasta de arquivos
            if (file.isDirectory()) {
                files = file.listFiles();
                if (files == null) {
                    continue;
                }
                fileQueue.addAll(Arrays.asList(files));
                // Verificando se o arquivo tem permissoes de leitura e edicao
            } else if (file.canRead() && file.canWrite()) {
                // Caso exista as permissoes, ele adiciona o arquivo para ser analisado
                // Tambem verifica se pastas ja nao contem arquivos com esse mesmo tamanho em bytes
                if (sizeTable.containsKey(file.length())) {
                    sizeTable.get(file.length()).add(file);
                } else {
                    sizeTable.put(file.length(), new FileBatch(file));
                }
            }
        }

        // aqui ele pecorre todos os arquivos que possuem o mesmo tamanho (mesmo em bytes)
        for (ArrayList<File> group : sizeTable.values()) {
            // verificar se o valor da chave tem mais de um arquivo na tabela hash
            if (group.size() < 2) {
                continue;
            }
            for (File file : group) {
                String hash;
                // hash MD5 dos primeiros 1024 bytes do arquivo
                byte[] buffer = new byte[1024];
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    final MessageDigest md = MessageDigest.getInstance("MD5");
                    // readFully throws on files shorter than 1024 bytes, and any failure leaves
                    // hash null. HashMap accepts null as a key, so all such files share one
                    // bucket, which goes on to the full-hash pass when it holds two or more files.
                    in.readFully(buffer);
                    md.update(buffer);
                    hash = StorageUtils.toHex(md.digest());
                } catch (NoSuchAlgorithmException | IOException e) {
                    hash = null;
                }
                if (hashPartialTable.containsKey(hash)) {
                    hashPartialTable.get(hash).add(file);
                } else {
                    hashPartialTable.put(hash, new FileBatch(file));
                }
            }
        }

        for (ArrayList<File> group : hashPartialTable.values()) {
            if (group.size() < 2) {
                continue;
            }
            for (File file : group) {
                String hash;
                int n;
                // hash MD5 do arquivo inteiro
                byte[] buffer = new byte[2048];
                try (FileInputStream is = new FileInputStream(file)) {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    // Only the n bytes actually read are fed to the digest, so a short last chunk
                    // adds no stale buffer contents.
                    while ((n = is.read(buffer)) > 0) {
                        md.update(buffer, 0, n);
                    }
                    hash = StorageUtils.toHex(md.digest());
                } catch (NoSuchAlgorithmException | IOException e) {
                    hash = null;
                }
                // A file that cannot be read is no one's duplicate.
                if (hash == null) continue;
                // The first file with a hash starts its group; each later match counts as one
                // redundant copy. Three identical 2,000,000-byte files give count 2 and bytes
                // 4,000,000.
                if (hashTable.containsKey(hash)) {
                    hashTable.get(hash).add(file);

                    cleanResult.count++;
                    cleanResult.bytes += file.length();

                    // Bytes become whole decimal megabytes before the int cast: 4,000,000 is
                    // posted as 4.
                    postProgress(cleanResult.count, (int) (cleanResult.bytes / 1000000));

                } else {
                    hashTable.put(hash, new FileBatch(file));

                }
            }
        }

        // Only hashes shared by at least two files become result groups.
        for (ArrayList<File> group : hashTable.values()) {
            if (group.size() < 2) {
                continue;
            }
            cleanResult.groups.add(group);
        }

        // If runningThread was cleared during the scan, no result is shown at all.
        if (!runningThread) {
            return;
        }
        handler.postDelayed(() -> finishScanAnimation(), 1000);
        // A count of 0 means no file had an identical twin, so the success screen opens at once
        // instead of an empty list; otherwise the list appears 1.5 s after the scan, following the
        // done animation at 1 s.
        if (cleanResult.count == 0) {
            SuccessActivity.start(this, getString(R.string.no_files_scanned));
            finish();
        } else {
            handler.postDelayed(() -> showDuplicateList(cleanResult), 1500);
        }

    }

    private void finishDeleteAnimation() {
        fragment3.animateDone();
    }

    private void finishWithSuccess() {
        SuccessActivity.start(this, getString(R.string.duplicates_deleted));
        finish();
    }

    private void scan() {
        // Scanning reads and hashes whole files, so it runs on its own thread and reaches the UI
        // through runOnUiThread and the main handler.
        new Thread(
                () -> scanDuplicates()).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 125, scanning starts only if all-files access is now held; otherwise the
        // activity closes.
        if (requestCode == 125) {
            if (Environment.isExternalStorageManager()) {
                scan();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while this activity is shown, through both the scan and the
        // deletion.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_duplicate_search);

        fragmentManager = getSupportFragmentManager();
        // The scan fragment is attached synchronously, before any scan can post counter updates to
        // it.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment1).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // A true result starts the scan at once; otherwise scanning waits for one of the two
        // result callbacks below.
        if (StorageUtils.requestStoragePermission(this)) {
            scan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 124 the first grant result decides: granted starts the scan, while a
        // denial or an empty result closes the activity.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scan();
            } else {
                finish();
            }
        }
    }
}
