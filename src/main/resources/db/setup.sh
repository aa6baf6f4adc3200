#!/bin/bash
# Creates the application's PostgreSQL databases afresh (dropping any earlier copy), loads their
# tables from the .sql files beside this script, and seeds the first administrator:
# user admin, password admin, who must change the password at the first login.
# Connects as PGUSER (postgres) to PGHOST (127.0.0.1), as application.properties does.
set -e
here=$(cd "$(dirname "$0")" && pwd)
export PGHOST=${PGHOST:-127.0.0.1} PGUSER=${PGUSER:-postgres} PGOPTIONS="-c client_min_messages=warning"
psql="psql -q -v ON_ERROR_STOP=1"

for db in users switch coralapps opennms jobs billing; do
    dropdb --if-exists --force "$db" 2>/dev/null
    createdb "$db"
    if [ -f "$here/$db.sql" ]; then
        $psql -d "$db" -f "$here/$db.sql"
    fi
done
# The Quartz tables; the systems page that creates the jobs database loads the same file.
sed '/^COMMIT;/d' "$here/../templates/jobs.sql" | $psql -d jobs

$psql -d users <<'SQL'
create extension if not exists pgcrypto;
insert into m_user (username, password, description) values ('admin', crypt('admin', gen_salt('bf', 10)), 'Administrator');
insert into m_userrole ("user", role) select u.id, r.id from m_user u, m_role r where u.username = 'admin' and r.shortcode = 'ROLE_ADMIN';
SQL
echo "Databases ready."
